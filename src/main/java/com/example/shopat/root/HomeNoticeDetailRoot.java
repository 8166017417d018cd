/*
 * Holds a single notice's content, createAt and title strings in a DataBean under one data field,
 * with plain getters and setters.
 */
package com.example.shopat.root;

public class HomeNoticeDetailRoot {
    /**
     * Null until setData is called, so callers must check it before reading the notice.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String content;
        /**
         * Stored as text with no date parsing. Ordering by it compares strings rather than times
         * unless the caller parses it first.
         */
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
