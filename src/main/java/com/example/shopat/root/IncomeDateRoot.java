/*
 * Holds one reply whose data member is a single bean of fourteen text fields: creatAt, end, month,
 * now and week, plus nine Money fields in three groups of three (month, now and week). The outer
 * object only carries that bean. Every getter and setter reads or writes one field with no checks,
 * so values stay exactly as set, null included.
 */
package com.example.shopat.root;

import java.io.Serializable;

public class IncomeDateRoot {
    /**
     * Stays null until setData is called. getData then returns that same bean reference, so
     * changes made through it are seen here as well.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only this nested bean implements Serializable; the wrapper does not. So this bean, and not
     * IncomeDateRoot, is what can go through Java serialization, and each of its fields is a
     * String, which is Serializable too.
     */
    public static class DataBean implements Serializable {
        private String creatAt;
        private String end;
        private String month;
        /**
         * The Money fields are kept as String, not as numbers, and nothing here parses them. A
         * value such as "12.50" comes back as that exact text, so any sum or comparison needs a
         * parse first.
         */
        private String monthMoney1;
        private String monthMoney2;
        private String monthMoney3;
        private String now;
        private String nowMoney1;
        private String nowMoney2;
        private String nowMoney3;
        private String week;
        private String weekMoney1;
        private String weekMoney2;
        private String weekMoney3;

        public String getCreatAt() {
            return creatAt;
        }

        public void setCreatAt(String creatAt) {
            this.creatAt = creatAt;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getMonthMoney1() {
            return monthMoney1;
        }

        public void setMonthMoney1(String monthMoney1) {
            this.monthMoney1 = monthMoney1;
        }

        public String getMonthMoney2() {
            return monthMoney2;
        }

        public void setMonthMoney2(String monthMoney2) {
            this.monthMoney2 = monthMoney2;
        }

        public String getMonthMoney3() {
            return monthMoney3;
        }

        public void setMonthMoney3(String monthMoney3) {
            this.monthMoney3 = monthMoney3;
        }

        public String getNow() {
            return now;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public String getNowMoney1() {
            return nowMoney1;
        }

        public void setNowMoney1(String nowMoney1) {
            this.nowMoney1 = nowMoney1;
        }

        public String getNowMoney2() {
            return nowMoney2;
        }

        public void setNowMoney2(String nowMoney2) {
            this.nowMoney2 = nowMoney2;
        }

        public String getNowMoney3() {
            return nowMoney3;
        }

        public void setNowMoney3(String nowMoney3) {
            this.nowMoney3 = nowMoney3;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getWeekMoney1() {
            return weekMoney1;
        }

        public void setWeekMoney1(String weekMoney1) {
            this.weekMoney1 = weekMoney1;
        }

        public String getWeekMoney2() {
            return weekMoney2;
        }

        public void setWeekMoney2(String weekMoney2) {
            this.weekMoney2 = weekMoney2;
        }

        public String getWeekMoney3() {
            return weekMoney3;
        }

        public void setWeekMoney3(String weekMoney3) {
            this.weekMoney3 = weekMoney3;
        }
    }
}
