/*
 * Holds one page of goods search results in the same shape as GoodsListRoot: a list of ListBean
 * entries and a hasNextPage flag. The entries use different field names, goodsId and numSale
 * instead of id and num_sale, so code that handles both result kinds must map each one separately.
 * All fields are plain Strings or a boolean behind getters and setters, with no checks.
 */
package com.example.shopat.root;

import java.util.List;

public class GoodsListSearchRoot {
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
         * False until set, so an unset flag and an explicit false read the same.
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
            private String goodsId;
            private String imgurl;
            private String name;
            private String numSale;
            /**
             * Price as text; for example, "12.50" must be parsed, such as with new BigDecimal,
             * before it can be summed or compared.
             */
            private String price;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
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

            public String getNumSale() {
                return numSale;
            }

            public void setNumSale(String numSale) {
                this.numSale = numSale;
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
