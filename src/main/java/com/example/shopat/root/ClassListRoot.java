/*
 * Holds a flat list of category entries, each an id and a name string with a show boolean, all
 * behind plain getters and setters.
 */
package com.example.shopat.root;

import java.util.List;

public class ClassListRoot {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Defaults to false until setShow is called. Each entry keeps its own flag, and nothing
         * here limits how many entries are shown at once.
         */
        private boolean show;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
