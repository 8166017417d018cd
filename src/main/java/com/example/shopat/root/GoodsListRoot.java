/*
 * Holds one page of goods summaries: a DataBean with a list of ListBean entries plus a hasNextPage
 * flag. Each entry carries an id, image URL, name, num_sale and price, all as Strings, so any
 * numeric use needs parsing by the caller. Fields are set and read through plain getters and
 * setters with no checks.
 */
package com.example.shopat.root;

import java.util.List;

public class GoodsListRoot {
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
         * Defaults to false, so a page whose flag was never set reads as having no further page.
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

        public static class ListBean {
            /**
             * Named id here, whereas GoodsListSearchRoot's entries call the same kind of
             * identifier goodsId. The two entry types are therefore not interchangeable.
             */
            private String id;
            private String imgurl;
            private String name;
            /**
             * Held as a String like price. Integer.parseInt on empty or non-numeric text throws
             * NumberFormatException.
             */
            private String num_sale;
            private String price;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNum_sale() {
                return num_sale;
            }

            public void setNum_sale(String num_sale) {
                this.num_sale = num_sale;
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
