/*
 * Holds one page of team members plus totals. The root carries a price string beside a DataBean,
 * which adds a total string to the list and hasNextPage flag. Each ListBean is Serializable and
 * stores a member's id, name, avatar, level, count and price.
 */
package com.example.shopat.root;

import java.io.Serializable;
import java.util.List;

public class AchieveTeamListRoot {
    private DataBean data;
    /**
     * A price at the root, separate from DataBean's total and from each member's own price.
     */
    private String price;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public static class DataBean {
        private List<ListBean> list;
        private String total;
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        /**
         * Serializable lets a single member travel in an Intent or Bundle as a Serializable extra.
         * Only its own fields go with it, because it is a static nested class with no reference to
         * the outer beans.
         */
        public static class ListBean implements Serializable {
            private String avator;
            private String id;
            /**
             * An int that defaults to 0 when never set; every other field in the entry is a
             * string.
             */
            private int level;
            private String name;
            private String num;
            private String price;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
