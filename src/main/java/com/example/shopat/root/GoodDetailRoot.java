/*
 * Holds one product's detail: a DataBean with image lists, descriptive strings, a double price and
 * a list of ProductListBean variants, each with its own prices, stock and purchase limits.
 * DataBean and ProductListBean are Serializable, so a detail and its variants can be serialized
 * together; the root wrapper is not. Numeric values differ in type between levels. The product's
 * stock and numSale are Strings, while each variant's stock and limits are ints and its prices are
 * doubles, so comparing product-level and variant-level values needs conversion first.
 */
package com.example.shopat.root;

import java.io.Serializable;
import java.util.List;

public class GoodDetailRoot {
    /**
     * Null until setData is called, so callers must check it before reading any detail.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Stored by reference as given. The list must itself be serializable for DataBean
         * serialization to succeed.
         */
        private List<String> banner;
        /**
         * Plain int that reads 0 when never set, with no range check.
         */
        private int category;
        /**
         * Product-level goodsId. Each variant instead carries goodId and its own id, and nothing
         * here checks that they match.
         */
        private String goodsId;
        /**
         * Like banner, a list of strings kept by reference, so later changes to the caller's list
         * show through getGoodsImg.
         */
        private List<String> goodsImg;
        private String kefu;
        private String level;
        private String name;
        private String numSale;
        private String param;
        /**
         * A double, so decimal prices can carry binary rounding error; for example, 0.1 plus 0.2
         * gives 0.30000000000000004. Format the value before display and avoid exact equality
         * checks.
         */
        private double price;
        /**
         * Elements are ProductListBean, which is Serializable, so the list travels with DataBean
         * when serialized. A null list serializes as null.
         */
        private List<ProductListBean> productList;
        private String spec;
        /**
         * Kept as raw text; no parsing or time handling happens here, so any interpretation is
         * left to the caller.
         */
        private String spikeEnd;
        /**
         * A String, unlike ProductListBean.stock, which is an int. Parse it before comparing it
         * with a variant's stock.
         */
        private String stock;

        public List<String> getBanner() {
            return banner;
        }

        public void setBanner(List<String> banner) {
            this.banner = banner;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public List<String> getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(List<String> goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getKefu() {
            return kefu;
        }

        public void setKefu(String kefu) {
            this.kefu = kefu;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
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

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getSpikeEnd() {
            return spikeEnd;
        }

        public void setSpikeEnd(String spikeEnd) {
            this.spikeEnd = spikeEnd;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        /**
         * Holds a single imgurl string behind a getter and setter. Unlike DataBean, it is not
         * Serializable.
         */
        public static class BannersBean {
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }

        /**
         * Same shape as BannersBean, with one imgurl string, and likewise not Serializable.
         */
        public static class DetailImgsBean {
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }

        /**
         * One purchasable variant. Its ints read 0 and its doubles 0.0 when never set, so a zero
         * buyMax or stock cannot be told apart from a value that was never supplied.
         */
        public static class ProductListBean implements Serializable {
            private int buyMax;
            /**
             * Unchecked int. Nothing here keeps it between buyMin and buyMax or under stock; for
             * example, with buyMin 1, buyMax 5 and stock 3, setBuyNum(4) is stored unchanged.
             */
            private int buyNum;
            private String cartId;
            private String goodId;
            private String icon;
            private String id;
            private String name;
            /**
             * One of three independent doubles. No relation among price, price_group and
             * price_market is enforced here.
             */
            private double price;
            private double price_group;
            private double price_market;
            private String spec;
            private int stock;
            private int buyMin;
            /**
             * A String, like the product-level numSale, with no numeric parsing in this class.
             */
            private String numNale;
            private String unit;

            public int getBuyMax() {
                return buyMax;
            }

            public void setBuyMax(int buyMax) {
                this.buyMax = buyMax;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public String getCartId() {
                return cartId;
            }

            public void setCartId(String cartId) {
                this.cartId = cartId;
            }

            public String getGoodId() {
                return goodId;
            }

            public void setGoodId(String goodId) {
                this.goodId = goodId;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getPrice_group() {
                return price_group;
            }

            public void setPrice_group(double price_group) {
                this.price_group = price_group;
            }

            public double getPrice_market() {
                return price_market;
            }

            public void setPrice_market(double price_market) {
                this.price_market = price_market;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getBuyMin() {
                return buyMin;
            }

            public void setBuyMin(int buyMin) {
                this.buyMin = buyMin;
            }

            public String getNumNale() {
                return numNale;
            }

            public void setNumNale(String numNale) {
                this.numNale = numNale;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
