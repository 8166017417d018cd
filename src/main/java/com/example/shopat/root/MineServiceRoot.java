/*
 * Carries a list of DataBean items, each holding an img string, an int num and a title, through
 * plain getters and setters only.
 */
package com.example.shopat.root;

import java.util.List;

public class MineServiceRoot {
    /**
     * Null until set; the setter keeps the given list itself rather than a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String img;
        /**
         * An int defaults to 0 when never set.
         */
        private int num;
        private String title;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
