/*
 * Holds one reply whose data bean pairs two parts. A MessageDOBean holds expressId, name, status
 * and a list of ExpressDetailsListBean entries, and an OrderShippingDOBean holds four receiver
 * text fields. The two parts are independent objects, and nothing here links them. Reading a
 * detail entry means walking getData, getMessageDO and getExpressDetailsList, and each step
 * returns null if its field was never set.
 */
package com.example.shopat.root;

import java.util.List;

public class LogisticsRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Either part may be null on its own. A call such as
         * getOrderShippingDO().getReceiverCity() throws NullPointerException when that part was
         * never set.
         */
        private MessageDOBean messageDO;
        private OrderShippingDOBean orderShippingDO;

        public MessageDOBean getMessageDO() {
            return messageDO;
        }

        public void setMessageDO(MessageDOBean messageDO) {
            this.messageDO = messageDO;
        }

        public OrderShippingDOBean getOrderShippingDO() {
            return orderShippingDO;
        }

        public void setOrderShippingDO(OrderShippingDOBean orderShippingDO) {
            this.orderShippingDO = orderShippingDO;
        }

        public static class MessageDOBean {
            /**
             * Kept in the order it was given; nothing sorts the entries by timeDate or timeClock.
             */
            private List<ExpressDetailsListBean> expressDetailsList;
            private String expressId;
            private String name;
            /**
             * status is an int, so it reads 0 when never set, and no values are defined for it in
             * this code.
             */
            private int status;

            public List<ExpressDetailsListBean> getExpressDetailsList() {
                return expressDetailsList;
            }

            public void setExpressDetailsList(List<ExpressDetailsListBean> expressDetailsList) {
                this.expressDetailsList = expressDetailsList;
            }

            public String getExpressId() {
                return expressId;
            }

            public void setExpressId(String expressId) {
                this.expressId = expressId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * One entry of the list. timeDate and timeClock are two separate strings, and nothing
             * here joins or parses them.
             */
            public static class ExpressDetailsListBean {
                private String message;
                private String timeClock;
                private String timeDate;

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public String getTimeClock() {
                    return timeClock;
                }

                public void setTimeClock(String timeClock) {
                    this.timeClock = timeClock;
                }

                public String getTimeDate() {
                    return timeDate;
                }

                public void setTimeDate(String timeDate) {
                    this.timeDate = timeDate;
                }
            }
        }

        /**
         * Four separate text fields with no combined form; nothing here joins them into one
         * string.
         */
        public static class OrderShippingDOBean {
            private String receiverAddress;
            private String receiverCity;
            private String receiverCounty;
            private String receiverProvince;

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }

            public String getReceiverCity() {
                return receiverCity;
            }

            public void setReceiverCity(String receiverCity) {
                this.receiverCity = receiverCity;
            }

            public String getReceiverCounty() {
                return receiverCounty;
            }

            public void setReceiverCounty(String receiverCounty) {
                this.receiverCounty = receiverCounty;
            }

            public String getReceiverProvince() {
                return receiverProvince;
            }

            public void setReceiverProvince(String receiverProvince) {
                this.receiverProvince = receiverProvince;
            }
        }
    }
}
