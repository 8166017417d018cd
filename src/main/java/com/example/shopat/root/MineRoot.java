/*
 * Holds one record of profile-style values. MineRoot wraps a single DataBean, which carries name,
 * phone, wechat, level and amount fields, one nested IntroInfoBean and a list of UpgradeBean
 * entries. Every class here only stores values through getter and setter pairs, with no checks or
 * conversion, so null, empty or out-of-range values pass through unchanged. DataBean and its two
 * nested types implement Serializable while MineRoot does not, so Java serialization works on a
 * DataBean but not on the wrapper.
 */
package com.example.shopat.root;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MineRoot {
    /**
     * Null until setData is called; getData returns whatever was last set, including null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested type, so it can be created and serialized without any MineRoot instance.
     */
    public static class DataBean implements Serializable {
        private String avator;
        private String createAt;
        private IntroInfoBean introInfo;
        /**
         * A primitive int reads 0 when never set, so an unset level cannot be told apart from an
         * explicit 0.
         */
        private int level;
        /**
         * money is kept as text, unlike myAchieve and teamAchieve, so any sum with those two needs
         * this string parsed to BigDecimal first.
         */
        private String money;
        /**
         * BigDecimal keeps exact decimal digits and scale; for example, adding "0.1" and "0.2" as
         * BigDecimal gives exactly 0.3, which double arithmetic would not.
         */
        private BigDecimal myAchieve;
        private String name;
        private String phone;
        private BigDecimal teamAchieve;
        private List<UpgradeBean> upgrade;
        private String wechat;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public IntroInfoBean getIntroInfo() {
            return introInfo;
        }

        public void setIntroInfo(IntroInfoBean introInfo) {
            this.introInfo = introInfo;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public BigDecimal getMyAchieve() {
            return myAchieve;
        }

        public void setMyAchieve(BigDecimal myAchieve) {
            this.myAchieve = myAchieve;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public BigDecimal getTeamAchieve() {
            return teamAchieve;
        }

        public void setTeamAchieve(BigDecimal teamAchieve) {
            this.teamAchieve = teamAchieve;
        }

        public List<UpgradeBean> getUpgrade() {
            return upgrade;
        }

        /**
         * Stores the caller's list reference without copying, so later changes to that list show
         * through getUpgrade.
         */
        public void setUpgrade(List<UpgradeBean> upgrade) {
            this.upgrade = upgrade;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public static class IntroInfoBean implements Serializable {
            private String introName;

            public String getIntroName() {
                return introName;
            }

            public void setIntroName(String introName) {
                this.introName = introName;
            }
        }

        /**
         * Each entry pairs two BigDecimal amounts, perMoney and timMoney; both are null until set,
         * and nothing here relates one to the other.
         */
        public static class UpgradeBean implements Serializable {
            private BigDecimal perMoney;
            private BigDecimal timMoney;

            public BigDecimal getPerMoney() {
                return perMoney;
            }

            public void setPerMoney(BigDecimal perMoney) {
                this.perMoney = perMoney;
            }

            public BigDecimal getTimMoney() {
                return timMoney;
            }

            public void setTimMoney(BigDecimal timMoney) {
                this.timMoney = timMoney;
            }
        }
    }
}
