/*
 * Wraps one DataBean whose three prices are doubles and whose stock is an int, with every other
 * field a string; it has plain accessors and no checks.
 */
package com.example.shopat.root;

public class ProductRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String icon;
        private String id;
        private String name;
        /**
         * numsale is a string while stock is an int, so the two cannot be compared without parsing
         * numsale.
         */
        private String numsale;
        /**
         * price, priceGroup and priceMarket are doubles, so decimal amounts are approximate; for
         * example, 0.1 + 0.2 gives 0.30000000000000004, so round or format before showing or
         * comparing them.
         */
        private double price;
        private double priceGroup;
        private double priceMarket;
        private String spec;
        /**
         * stock reads 0 when never set, the same as an explicit zero; nothing here rejects
         * negative values.
         */
        private int stock;
        private String unit;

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

        public String getNumsale() {
            return numsale;
        }

        public void setNumsale(String numsale) {
            this.numsale = numsale;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getPriceGroup() {
            return priceGroup;
        }

        public void setPriceGroup(double priceGroup) {
            this.priceGroup = priceGroup;
        }

        public double getPriceMarket() {
            return priceMarket;
        }

        public void setPriceMarket(double priceMarket) {
            this.priceMarket = priceMarket;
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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
