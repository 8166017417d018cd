/*
 * Holds an account summary together with one page of entries. DataBean pairs an overall amount
 * with a PageInfoBean, which carries the entry list and a hasNextPage flag. Each ListBean
 * describes one entry by name, image, order number, order item id and two price strings. All
 * amounts stay strings, so any arithmetic or formatting happens outside these classes.
 */
package com.example.shopat.root;

import java.util.List;

public class AccountDetailListRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Set separately from the list; nothing here adds up the entries to produce it.
         */
        private String allMoney;
        /**
         * The list sits one level down, so readers reach it through
         * getData().getPageInfo().getList().
         */
        private PageInfoBean pageInfo;

        public String getAllMoney() {
            return allMoney;
        }

        public void setAllMoney(String allMoney) {
            this.allMoney = allMoney;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public void setPageInfo(PageInfoBean pageInfo) {
            this.pageInfo = pageInfo;
        }

        public static class PageInfoBean {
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
                /**
                 * Underscore names such as all_price_f, com_price and order_sn sit beside
                 * camel-case ones such as orderComId. Each getter and setter mirrors its field
                 * name exactly, so renaming a field also renames its accessors.
                 */
                private String all_price_f;
                private String com_price;
                private String imgurl;
                private String name;
                private String orderComId;
                private String order_sn;

                public String getAll_price_f() {
                    return all_price_f;
                }

                public void setAll_price_f(String all_price_f) {
                    this.all_price_f = all_price_f;
                }

                public String getCom_price() {
                    return com_price;
                }

                public void setCom_price(String com_price) {
                    this.com_price = com_price;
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

                public String getOrderComId() {
                    return orderComId;
                }

                public void setOrderComId(String orderComId) {
                    this.orderComId = orderComId;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public void setOrder_sn(String order_sn) {
                    this.order_sn = order_sn;
                }
            }
        }
    }
}
