/*
 * Holds one detail record. OrderDetailRoot wraps a DataBean with identifiers, time strings, price
 * strings, receiver fields split into province, city, county and address, two int codes and a list
 * of UserListBean entries. Field names use underscores, and the accessors keep them, as in
 * getOrder_sn and getReceiver_city. No time or money value is parsed, and the two int codes read 0
 * when never set. The class has no logic beyond getters and setters.
 */
package com.example.shopat.root;

import java.util.List;

public class OrderDetailRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String buyer_msg;
        /**
         * consign_at, create_at and end_at are plain strings that nothing here parses, so ordering
         * or comparing them depends on whatever format they were set in.
         */
        private String consign_at;
        private String create_at;
        private String end_at;
        private String id;
        private String imgurl;
        /**
         * insurance is an int code while post_insurance is a string; the two are set
         * independently, and nothing keeps them consistent.
         */
        private int insurance;
        private String kefu;
        private String name;
        /**
         * order_sn and id are separate string fields; neither is derived from the other.
         */
        private String order_sn;
        private String post_insurance;
        /**
         * price_f and total are text, so any sum or comparison needs them parsed first; compared
         * as strings, "100" sorts before "99".
         */
        private String price_f;
        /**
         * The receiver is spread over separate address, city, county, name, phone and province
         * fields, so a caller that needs one full address string joins them itself.
         */
        private String receiver_address;
        private String receiver_city;
        private String receiver_county;
        private String receiver_name;
        private String receiver_phone;
        private String receiver_province;
        private String shipping_code;
        private String spec;
        /**
         * status has no named constants here; it reads 0 when never set, and that cannot be told
         * apart from an explicit 0.
         */
        private int status;
        private String total;
        /**
         * Null until set; the setter keeps the given list reference rather than a copy.
         */
        private List<UserListBean> userList;

        public String getBuyer_msg() {
            return buyer_msg;
        }

        public void setBuyer_msg(String buyer_msg) {
            this.buyer_msg = buyer_msg;
        }

        public String getConsign_at() {
            return consign_at;
        }

        public void setConsign_at(String consign_at) {
            this.consign_at = consign_at;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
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

        public String getReceiver_address() {
            return receiver_address;
        }

        public void setReceiver_address(String receiver_address) {
            this.receiver_address = receiver_address;
        }

        public String getReceiver_city() {
            return receiver_city;
        }

        public void setReceiver_city(String receiver_city) {
            this.receiver_city = receiver_city;
        }

        public String getReceiver_county() {
            return receiver_county;
        }

        public void setReceiver_county(String receiver_county) {
            this.receiver_county = receiver_county;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getReceiver_phone() {
            return receiver_phone;
        }

        public void setReceiver_phone(String receiver_phone) {
            this.receiver_phone = receiver_phone;
        }

        public String getReceiver_province() {
            return receiver_province;
        }

        public void setReceiver_province(String receiver_province) {
            this.receiver_province = receiver_province;
        }

        public String getShipping_code() {
            return shipping_code;
        }

        public void setShipping_code(String shipping_code) {
            this.shipping_code = shipping_code;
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

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        /**
         * Each entry stores an avator string, a nickName and an int state that reads 0 when never
         * set.
         */
        public static class UserListBean {
            private String avator;
            private String nickName;
            private int state;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
