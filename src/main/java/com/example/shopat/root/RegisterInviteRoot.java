/*
 * Wraps one DataBean of three strings, avator, name and phone, stored as given with no format
 * checks. All three are null until set, and getData returns null until setData is called.
 */
package com.example.shopat.root;

public class RegisterInviteRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String avator;
        private String name;
        private String phone;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
