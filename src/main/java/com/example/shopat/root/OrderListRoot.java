/*
 * Models one page of records: OrderListRoot wraps a DataBean holding ListBean entries and a
 * hasNextPage flag. Each ListBean shares eleven field names with OrderDetailRoot.DataBean and adds
 * all_price_f, but it lacks the receiver, time, buyer_msg, shipping_code and userList fields, and
 * nothing copies values between the two types. Only ListBean implements Serializable, so single
 * entries can be serialized on their own while the page and wrapper cannot.
 */
package com.example.shopat.root;

import java.io.Serializable;
import java.util.List;

public class OrderListRoot {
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
         * A primitive boolean, so it is false until set.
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
         * All its fields are String or int, so an entry can be written whole through Java
         * serialization.
         */
        public static class ListBean implements Serializable {
            /**
             * all_price_f and price_f are two independent strings; nothing here derives either one
             * from the other or from total.
             */
            private String all_price_f;
            private String id;
            private String imgurl;
            private int insurance;
            private String kefu;
            private String name;
            private String order_sn;
            private String post_insurance;
            private String price_f;
            private String spec;
            /**
             * status and insurance are int codes that read 0 when never set; no constants or
             * checks limit their values here.
             */
            private int status;
            private String total;

            public String getAll_price_f() {
                return all_price_f;
            }

            public void setAll_price_f(String all_price_f) {
                this.all_price_f = all_price_f;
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

            public String getKefu() {
                return kefu;
            }

            public void setKefu(String kefu) {
                this.kefu = kefu;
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

            public String getPrice_f() {
                return price_f;
            }

            public void setPrice_f(String price_f) {
                this.price_f = price_f;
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
