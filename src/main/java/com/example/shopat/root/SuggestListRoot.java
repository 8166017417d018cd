/*
 * Holds one page of a list reply: data wraps the entries and a flag for whether another page
 * follows, and each entry keeps three strings as received. Nothing here parses createAt or checks
 * any field, so a getter returns null for any field never set.
 */
package com.example.shopat.root;

import java.util.List;

public class SuggestListRoot {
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
         * A primitive, so it reads false when never set rather than null.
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
            private String content;
            /**
             * Kept as text; no date parsing or format check happens here.
             */
            private String createAt;
            private String reply;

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

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }
        }
    }
}
