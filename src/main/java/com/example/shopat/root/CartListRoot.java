/*
 * Holds cart contents grouped into DataBean entries, each pairing one address's fields with a list
 * of CartListBean items. Both bean levels carry their own xz boolean, set independently of each
 * other. DataBean is both Serializable and Parcelable, and its Parcelable side rests entirely on
 * Java serialization. writeToParcel writes the whole object as one Serializable, and CREATOR reads
 * it back and casts it, so the nested cartList travels with it. This works only while CartListBean
 * and the concrete list assigned to cartList are themselves serializable.
 */
package com.example.shopat.root;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CartListRoot {
    /**
     * Null until setData is called. The root is not Serializable or Parcelable; only the DataBean
     * entries are.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable, Parcelable {
        private String address;
        private String addressId;
        /**
         * Stored by reference as given. The concrete List and every element must be serializable,
         * or writing this bean to a parcel fails with an exception.
         */
        private List<CartListBean> cartList;
        private String city;
        private String county;
        /**
         * Plain int that reads 0 when never set, with no range check.
         */
        private int defaultValue;
        private String fullName;
        private String opAt;
        private String phone;
        private String postCode;
        private String province;
        private String town;
        private String userId;
        /**
         * A flag on the address group, separate from the xz flag on each CartListBean. Nothing
         * here keeps the two in step.
         */
        private boolean xz;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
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

        public int getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getOpAt() {
            return opAt;
        }

        public void setOpAt(String opAt) {
            this.opAt = opAt;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isXz() {
            return xz;
        }

        public void setXz(boolean xz) {
            this.xz = xz;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the bean writes no file descriptors; the whole bean goes into the
            // parcel as one serialized value.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Serializes the entire object graph, including cartList and each CartListBean, into
            // the parcel and ignores flags. CREATOR must read it back with exactly one
            // readSerializable to stay in step with this single write.
            dest.writeSerializable(this);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                // Reads the single Serializable written by writeToParcel and casts it. If the
                // parcel holds a different type at this position, the cast throws
                // ClassCastException.
                return (DataBean) in.readSerializable();
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null, as the Creator
                // contract asks.
                return new DataBean[size];
            }
        };

        /**
         * A single cart line. Every field is a String, including num and price, so any arithmetic
         * on quantity or price needs parsing, and parsing fails on empty or non-numeric text.
         */
        public static class CartListBean implements Serializable {
            private String cartId;
            private String goodsId;
            private String imgUrl;
            private String name;
            private String num;
            private String opAt;
            private String price;
            private String spec;
            /**
             * Per-item flag, false by default. It is independent of the group-level xz on the
             * enclosing DataBean.
             */
            private boolean xz;

            public String getCartId() {
                return cartId;
            }

            public void setCartId(String cartId) {
                this.cartId = cartId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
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

            public String getOpAt() {
                return opAt;
            }

            public void setOpAt(String opAt) {
                this.opAt = opAt;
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

            public boolean isXz() {
                return xz;
            }

            public void setXz(boolean xz) {
                this.xz = xz;
            }
        }
    }
}
