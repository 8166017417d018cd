/*
 * Holds a paged reply whose rows each carry name, avator, phone, superior, two totals and
 * userPostInsurance. Each row also has a nested list of OrderListBean entries with per-order
 * prices, order_sn, insurance values and status. Getters and setters only store or return one
 * field each, and no total is computed here. So allJiaoPrice and allShouPrice are never checked
 * against the orders' jiaoPrice and shouPrice.
 */
package com.example.shopat.root;

import java.util.List;

public class MiddleCollectListRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both the list and the flag are set independently. The list is null until set, and the
         * flag reads false, so a page with rows can still report no further page.
         */
        private List<ListBean> list;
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
         * One row of the page, whose totals are separate fields kept as given. For example, a row
         * may list 2 orders with jiaoPrice "5" and "7" while allJiaoPrice holds any string,
         * because nothing adds 5 and 7 to compare.
         */
        public static class ListBean {
            private String allJiaoPrice;
            private String allShouPrice;
            private String avator;
            private String name;
            /**
             * Null until set. The list reference is stored as given, so an empty list and null are
             * different states.
             */
            private List<OrderListBean> orderList;
            private String phone;
            private String superior;
            /**
             * A text field. Each order carries insurance as an int and post_insurance as text, and
             * nothing here relates these three values to one another.
             */
            private String userPostInsurance;

            public String getAllJiaoPrice() {
                return allJiaoPrice;
            }

            public void setAllJiaoPrice(String allJiaoPrice) {
                this.allJiaoPrice = allJiaoPrice;
            }

            public String getAllShouPrice() {
                return allShouPrice;
            }

            public void setAllShouPrice(String allShouPrice) {
                this.allShouPrice = allShouPrice;
            }

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<OrderListBean> getOrderList() {
                return orderList;
            }

            public void setOrderList(List<OrderListBean> orderList) {
                this.orderList = orderList;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getSuperior() {
                return superior;
            }

            public void setSuperior(String superior) {
                this.superior = superior;
            }

            public String getUserPostInsurance() {
                return userPostInsurance;
            }

            public void setUserPostInsurance(String userPostInsurance) {
                this.userPostInsurance = userPostInsurance;
            }

            /**
             * One order inside a row, with thirteen fields. Only insurance and status are int, and
             * both read 0 when never set.
             */
            public static class OrderListBean {
                private String buyer_msg;
                /**
                 * goodPrice, jiaoPrice and shouPrice are three separate price strings, and none is
                 * derived from another in this code.
                 */
                private String goodPrice;
                private String id;
                private String imgurl;
                private int insurance;
                private String jiaoPrice;
                private String name;
                private String order_sn;
                private String post_insurance;
                private String shouPrice;
                private String spec;
                private int status;
                /**
                 * total is text, like the prices, so nothing checks that it is a number.
                 */
                private String total;

                public String getBuyer_msg() {
                    return buyer_msg;
                }

                public void setBuyer_msg(String buyer_msg) {
                    this.buyer_msg = buyer_msg;
                }

                public String getGoodPrice() {
                    return goodPrice;
                }

                public void setGoodPrice(String goodPrice) {
                    this.goodPrice = goodPrice;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public int getInsurance() {
                    return insurance;
                }

                public void setInsurance(int insurance) {
                    this.insurance = insurance;
                }

                public String getJiaoPrice() {
                    return jiaoPrice;
                }

                public void setJiaoPrice(String jiaoPrice) {
                    this.jiaoPrice = jiaoPrice;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public void setOrder_sn(String order_sn) {
                    this.order_sn = order_sn;
                }

                public String getPost_insurance() {
                    return post_insurance;
                }

                public void setPost_insurance(String post_insurance) {
                    this.post_insurance = post_insurance;
                }

                public String getShouPrice() {
                    return shouPrice;
                }

                public void setShouPrice(String shouPrice) {
                    this.shouPrice = shouPrice;
                }

                public String getSpec() {
                    return spec;
                }

                public void setSpec(String spec) {
                    this.spec = spec;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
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
}
