/*
 * Holds a paged reply of flat detail rows. The wrapper carries one data bean, which carries the
 * rows and a flag for further pages. Each row has the same seven text fields as UserComListBean in
 * IncomeFrozenListRoot, with no status field and no nesting, and every accessor passes its field
 * through unchanged.
 */
package com.example.shopat.root;

import java.util.List;

public class IncomeRecordDetailRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stored and returned by reference, and null until setList runs.
         */
        private List<ListBean> list;
        /**
         * Reads false when never set, the same as an explicit false.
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

        /**
         * A separate type from IncomeFrozenListRoot's UserComListBean despite sharing fields, so
         * one cannot be passed where the other is expected without copying each field across.
         */
        public static class ListBean {
            private String com_price;
            private String imgurl;
            private String name;
            private String phone;
            private String spec;
            private String total;
            private String update_at;

            public String getCom_price() {
                return com_price;
            }

            public void setCom_price(String com_price) {
                this.com_price = com_price;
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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }
        }
    }
}
