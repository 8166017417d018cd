/*
 * Holds one page of category entries: a DataBean wraps a list of ListBean items, each with an
 * icon, id and name string, plus a hasNextPage flag. All fields are plain mutable values behind
 * getters and setters, with no logic.
 */
package com.example.shopat.root;

import java.util.List;

public class ClassBigListRoot {
    /**
     * Null until setData is called; check it before reading the page.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * False by default, so a page whose flag was never set reads as having no next page. The
         * flag is stored independently of whether list is empty or null.
         */
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public static class ListBean {
            private String icon;
            private String id;
            private String name;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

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
        }
    }
}
