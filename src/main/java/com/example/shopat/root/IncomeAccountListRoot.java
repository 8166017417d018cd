/*
 * Holds one page of income account entries: a DataBean with a list of ListBean rows plus a
 * hasNextPage flag. Each row carries allPrice, avator, from_user, name and number as Strings and
 * level as an int. Only ListBean is Serializable, so rows can be serialized singly but the page
 * wrapper cannot. Fields are plain values with no checks or derived results.
 */
package com.example.shopat.root;

import java.io.Serializable;
import java.util.List;

public class IncomeAccountListRoot {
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
         * False unless setHasNextPage is called.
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

        public static class ListBean implements Serializable {
            /**
             * A String, so totalling rows means parsing each allPrice first. Empty or non-numeric
             * text makes Double.parseDouble or new BigDecimal throw NumberFormatException.
             */
            private String allPrice;
            private String avator;
            private String from_user;
            /**
             * An int that reads 0 when never set, with no range check.
             */
            private int level;
            private String name;
            private String number;

            public String getAllPrice() {
                return allPrice;
            }

            public void setAllPrice(String allPrice) {
                this.allPrice = allPrice;
            }

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getFrom_user() {
                return from_user;
            }

            public void setFrom_user(String from_user) {
                this.from_user = from_user;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
