/*
 * Holds a reply nested as result, then msg, then seven payment fields, reached by
 * getResult().getMsg(); each level is null when never set. The String fields read null and
 * timestamp reads 0 when unset, since it is a primitive long.
 */
package com.example.shopat.wxapi;

import com.alibaba.fastjson.annotation.JSONField;

public class WXPayInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Only wraps msg, adding one more level to the path.
     */
    public static class ResultBean {
        private MsgBean msg;

        public MsgBean getMsg() {
            return msg;
        }

        public void setMsg(MsgBean msg) {
            this.msg = msg;
        }

        public static class MsgBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * package is a reserved word in Java, so the field is named packageX and fastjson maps
             * the JSON key package onto it.
             */
            @JSONField(name = "package")
            private String packageX;
            private String noncestr;
            /**
             * A long here, while WxPayRoot keeps its time value as a String, so the two types are
             * not interchangeable.
             */
            private long timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
