package com.example.shopat.root;

import java.util.List;

public class IncomeFrozenMineListRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;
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
            private String allPrice;
            private String avator;
            private int level;
            private String name;
            private List<UserComListBean> userComList;

            public String getAllPrice() {
                return allPrice;
            }

            public void setAllPrice(String allPrice) {
                this.allPrice = allPrice;
            }

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<UserComListBean> getUserComList() {
                return userComList;
            }

            public void setUserComList(List<UserComListBean> userComList) {
                this.userComList = userComList;
            }

            public static class UserComListBean {
                private String com_price;
                private String imgurl;
                private String name;
                private String phone;
                private String spec;
                private int status;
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

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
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
}
