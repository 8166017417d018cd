/*
 * Holds a flat list of notice entries, each carrying only a title string, behind plain getters and
 * setters.
 */
package com.example.shopat.root;

import java.util.List;

public class HomeNoticeRoot {
    /**
     * Null until setData is called; handle null as well as an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
