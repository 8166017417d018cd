/*
 * Holds one page of item rows with a root-level price. The root carries a price string beside a
 * DataBean, which holds the list and a hasNextPage flag. Each ListBean stores a row's name, image,
 * spec, unit price, total and creation time as strings.
 */
package com.example.shopat.root;

import java.util.List;

public class AcieveTeamDetailListRoot {
    private DataBean data;
    /**
     * Separate from each row's price; nothing here sums the rows into it.
     */
    private String price;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

        /**
         * Unlike the team member entries, this row is not Serializable, so it cannot be passed as
         * a Serializable extra as it stands.
         */
        public static class ListBean {
            private String createAt;
            private String imgurl;
            private String name;
            private String price;
            private String spec;
            private String total;

            public String getCreateAt() {
                return createAt;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
