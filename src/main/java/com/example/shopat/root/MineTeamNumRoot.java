/*
 * Wraps one DataBean with two values, quanbu and zhishu, both kept as strings with no parsing or
 * format check, so a caller must convert them before any arithmetic.
 */
package com.example.shopat.root;

public class MineTeamNumRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String quanbu;
        private String zhishu;

        public String getQuanbu() {
            return quanbu;
        }

        public void setQuanbu(String quanbu) {
            this.quanbu = quanbu;
        }

        public String getZhishu() {
            return zhishu;
        }

        public void setZhishu(String zhishu) {
            this.zhishu = zhishu;
        }
    }
}
