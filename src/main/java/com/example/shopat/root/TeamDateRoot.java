/*
 * Holds a reply whose data object carries nine string fields: today, week and month each have a
 * matching money field, and allMoney, register and tomorrow stand alone. Every value stays a
 * String with no parsing or check, so a field never set reads null and any arithmetic needs
 * parsing by the caller.
 */
package com.example.shopat.root;

public class TeamDateRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Set on its own like the rest; nothing here sums todayMoney, weekMoney or monthMoney into
         * it, so the values can disagree.
         */
        private String allMoney;
        private String month;
        private String monthMoney;
        private String register;
        private String today;
        private String todayMoney;
        /**
         * Unlike today, week and month, this field has no money companion.
         */
        private String tomorrow;
        private String week;
        private String weekMoney;

        public String getAllMoney() {
            return allMoney;
        }

        public void setAllMoney(String allMoney) {
            this.allMoney = allMoney;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getMonthMoney() {
            return monthMoney;
        }

        public void setMonthMoney(String monthMoney) {
            this.monthMoney = monthMoney;
        }

        public String getRegister() {
            return register;
        }

        public void setRegister(String register) {
            this.register = register;
        }

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getTodayMoney() {
            return todayMoney;
        }

        public void setTodayMoney(String todayMoney) {
            this.todayMoney = todayMoney;
        }

        public String getTomorrow() {
            return tomorrow;
        }

        public void setTomorrow(String tomorrow) {
            this.tomorrow = tomorrow;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getWeekMoney() {
            return weekMoney;
        }

        public void setWeekMoney(String weekMoney) {
            this.weekMoney = weekMoney;
        }
    }
}
