/*
 * Holds a list of address records. Each record is a DataBean with location parts, recipient name
 * and phone, two int flags, and owner and timestamp strings. The root and the bean are plain
 * mutable holders: every field is written only by the constructor or a setter and read back
 * unchanged by its getter, with no validation or derived values. DataBean implements Serializable
 * and all its fields are Strings or ints, so a whole record can go through Java serialization as
 * it is. The root itself is not Serializable.
 */
package com.example.shopat.root;

import java.io.Serializable;
import java.util.List;

public class AddressRoot {
    /**
     * Null until setData is called, so callers that iterate it must handle a null list as well as
     * an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The no-argument constructor leaves every String null and both ints at zero. The full
     * constructor sets all of them at once.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String province;
        private String city;
        private String county;
        private String town;
        private String address;
        private String postCode;
        private String fullName;
        private String phone;
        /**
         * Stored as a plain int with no range check. A bean built with the no-argument constructor
         * reads 0 here until setDefaultValue is called.
         */
        private int defaultValue;
        private String userId;
        private String opAt;
        /**
         * Like defaultValue, an unchecked int that reads 0 when never set. Nothing here interprets
         * its value.
         */
        private int delFlag;

        public DataBean() {
        }

        /**
         * Assigns all thirteen fields in parameter order. Most parameters are Strings, so swapping
         * two of them, such as city and county, still compiles and silently stores the wrong
         * values.
         */
        public DataBean(String id, String province, String city, String county, String town, String address, String postCode, String fullName, String phone, int defaultValue, String userId, String opAt, int delFlag) {
            this.id = id;
            this.province = province;
            this.city = city;
            this.county = county;
            this.town = town;
            this.address = address;
            this.postCode = postCode;
            this.fullName = fullName;
            this.phone = phone;
            this.defaultValue = defaultValue;
            this.userId = userId;
            this.opAt = opAt;
            this.delFlag = delFlag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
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

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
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

        public int getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getOpAt() {
            return opAt;
        }

        public void setOpAt(String opAt) {
            this.opAt = opAt;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }
    }
}
