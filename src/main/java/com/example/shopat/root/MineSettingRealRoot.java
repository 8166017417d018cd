/*
 * Wraps one DataBean holding two strings, idCard and name, with plain accessors and no validation,
 * so any format or null is stored exactly as given.
 */
package com.example.shopat.root;

public class MineSettingRealRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String idCard;
        private String name;

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
