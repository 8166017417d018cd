/*
 * Holds one page of system notices: a DataBean with a list of ListBean entries plus a hasNextPage
 * flag, each entry a content, createAt and title string. ListBean is Serializable while DataBean
 * and the root are not. A single entry can therefore be serialized on its own, but serializing a
 * whole page throws NotSerializableException.
 */
package com.example.shopat.root;

import java.io.Serializable;
import java.util.List;

public class HomeSystemNoticeRoot {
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
         * False by default until setHasNextPage is called.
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

        /**
         * Same three fields as HomeNoticeDetailRoot.DataBean but a distinct type, and only this
         * one implements Serializable.
         */
        public static class ListBean implements Serializable {
            private String content;
            private String createAt;
            private String title;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateAt() {
                return createAt;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
