/*
 * Holds one page of video entries. The root wraps a DataBean with the entry list and a hasNextPage
 * flag. Each ListBean stores a creation time, title, link address and video address, all as
 * strings and without any checks.
 */
package com.example.shopat.root;

import java.util.List;

public class AboutVideoListRoot {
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
         * Defaults to false when never set, the same as being on the last page.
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
            private String createAt;
            /**
             * linkUrl and videoUrl are separate fields. Nothing here picks one of them over the
             * other or checks the format of either.
             */
            private String linkUrl;
            private String title;
            private String videoUrl;

            public String getCreateAt() {
                return createAt;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }
        }
    }
}
