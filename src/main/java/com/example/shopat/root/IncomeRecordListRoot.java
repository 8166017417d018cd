/*
 * Holds a paged reply of rows that each carry allPrice, avator, level, name, number and to_user.
 * The rows sit in the wrapper's data bean next to a flag for further pages, and the accessors only
 * store and return fields.
 */
package com.example.shopat.root;

import java.io.Serializable;
import java.util.List;

public class IncomeRecordListRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Not Serializable, unlike its ListBean rows, so a single row can be written with Java
     * serialization but the page holding the rows cannot.
     */
    public static class DataBean {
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

        public static class ListBean implements Serializable {
            private String allPrice;
            private String avator;
            /**
             * level is an int and reads 0 until set. number, by contrast, is a String, so nothing
             * checks that it is numeric.
             */
            private int level;
            private String name;
            private String number;
            private String to_user;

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

            public String getTo_user() {
                return to_user;
            }

            public void setTo_user(String to_user) {
                this.to_user = to_user;
            }
        }
    }
}
