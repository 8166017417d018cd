/*
 * Carries one reply whose data bean holds six separate text fields: fahuo, jiaodan, shenhe,
 * shoudan, shouhuo and wenti. The fields are independent, with no total among them, and each
 * accessor stores or returns its field unchanged.
 */
package com.example.shopat.root;

public class MineOrderNumRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All six values are String, not int. A value such as "3" must be parsed before it can be
     * added or compared, and an unset field reads null rather than 0.
     */
    public static class DataBean {
        private String fahuo;
        private String jiaodan;
        private String shenhe;
        private String shoudan;
        private String shouhuo;
        private String wenti;

        public String getFahuo() {
            return fahuo;
        }

        public void setFahuo(String fahuo) {
            this.fahuo = fahuo;
        }

        public String getJiaodan() {
            return jiaodan;
        }

        public void setJiaodan(String jiaodan) {
            this.jiaodan = jiaodan;
        }

        public String getShenhe() {
            return shenhe;
        }

        public void setShenhe(String shenhe) {
            this.shenhe = shenhe;
        }

        public String getShoudan() {
            return shoudan;
        }

        public void setShoudan(String shoudan) {
            this.shoudan = shoudan;
        }

        public String getShouhuo() {
            return shouhuo;
        }

        public void setShouhuo(String shouhuo) {
            this.shouhuo = shouhuo;
        }

        public String getWenti() {
            return wenti;
        }

        public void setWenti(String wenti) {
            this.wenti = wenti;
        }
    }
}
