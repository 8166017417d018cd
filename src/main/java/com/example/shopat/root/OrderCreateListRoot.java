/*
 * Models a list of DataBean entries. Each entry holds an address split into province, city, county
 * and a free-text address line, a fullName and phone, and the CartListBean items grouped under it.
 * The data flows two levels deep, from the data list to each entry's cartList. Every class only
 * stores values through accessors; quantities and prices are strings and are never parsed here.
 */
package com.example.shopat.root;

import java.util.List;

public class OrderCreateListRoot {
    /**
     * Null until set; the setter stores the given list itself.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String address;
        /**
         * Each DataBean carries its own cart list, so items are grouped per entry rather than held
         * in one flat list.
         */
        private List<CartListBean> cartList;
        private String city;
        private String county;
        private String fullName;
        private String phone;
        private String province;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public void setCartList(List<CartListBean> cartList) {
            this.cartList = cartList;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public static class CartListBean {
            private String cartId;
            private String imgurl;
            /**
             * isSel is an int, not a boolean; it reads 0 if never set, and nothing here limits it
             * to particular values.
             */
            private int isSel;
            /**
             * message and msg are two distinct fields; setting one does not touch the other.
             */
            private String message;
            private String msg;
            private String name;
            /**
             * num and price are text, so a line total needs both parsed first; for example, "2"
             * and "9.90" multiplied as BigDecimal give 19.80.
             */
            private String num;
            /**
             * The underscore is kept in the accessor names, getPost_insurance and
             * setPost_insurance, so renaming the field means renaming both.
             */
            private String post_insurance;
            private String price;
            private String spec;

            public String getCartId() {
                return cartId;
            }

            public void setCartId(String cartId) {
                this.cartId = cartId;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public int getIsSel() {
                return isSel;
            }

            public void setIsSel(int isSel) {
                this.isSel = isSel;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getPost_insurance() {
                return post_insurance;
            }

            public void setPost_insurance(String post_insurance) {
                this.post_insurance = post_insurance;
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
        }
    }
}
