/*
 * Wraps a data bean that holds two strings, allPrice and number; nothing here parses either one.
 */
package com.example.shopat.root;

public class MiddleOutTotalRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields are text and null until set, so arithmetic on them needs a null check and a
     * parse first.
     */
    public static class DataBean {
        private String allPrice;
        private String number;

        public String getAllPrice() {
            return allPrice;
        }

        public void setAllPrice(String allPrice) {
            this.allPrice = allPrice;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
