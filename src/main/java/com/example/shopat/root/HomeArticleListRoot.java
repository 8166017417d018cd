/*
 * Holds one page of article entries as a list plus a hasNextPage flag, read and written through
 * plain getters and setters.
 */
package com.example.shopat.root;

import java.util.List;

public class HomeArticleListRoot {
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
         * Defaults to false until setHasNextPage is called; it is not derived from the list's
         * size.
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
        }
    }
}
