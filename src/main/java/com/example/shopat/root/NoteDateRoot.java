/*
 * Wraps one DataBean of eight string fields: a creatAt value, four numbered day fields and three
 * money amounts. All values, amounts included, are text and are stored exactly as given, so sums
 * or comparisons need parsing first.
 */
package com.example.shopat.root;

public class NoteDateRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String creatAt;
        /**
         * day1 to day4 are four separate fields rather than a list, so code that walks them must
         * call each getter by name; a fifth day would need a new field and accessor pair.
         */
        private String day1;
        private String day2;
        private String day3;
        private String day4;
        /**
         * The amount fields are strings, and as strings "10" sorts before "9", so parse them to
         * BigDecimal before comparing.
         */
        private String monthMoney;
        private String nowMoney;
        private String weekMoney;

        public String getCreatAt() {
            return creatAt;
        }

        public void setCreatAt(String creatAt) {
            this.creatAt = creatAt;
        }

        public String getDay1() {
            return day1;
        }

        public void setDay1(String day1) {
            this.day1 = day1;
        }

        public String getDay2() {
            return day2;
        }

        public void setDay2(String day2) {
            this.day2 = day2;
        }

        public String getDay3() {
            return day3;
        }

        public void setDay3(String day3) {
            this.day3 = day3;
        }

        public String getDay4() {
            return day4;
        }

        public void setDay4(String day4) {
            this.day4 = day4;
        }

        public String getMonthMoney() {
            return monthMoney;
        }

        public void setMonthMoney(String monthMoney) {
            this.monthMoney = monthMoney;
        }

        public String getNowMoney() {
            return nowMoney;
        }

        public void setNowMoney(String nowMoney) {
            this.nowMoney = nowMoney;
        }

        public String getWeekMoney() {
            return weekMoney;
        }

        public void setWeekMoney(String weekMoney) {
            this.weekMoney = weekMoney;
        }
    }
}
