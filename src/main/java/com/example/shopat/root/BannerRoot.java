/*
 * Holds an int code and a list of banner entries, each with a goodsId, an image URL string and a
 * link URL string. All of them are read and written through plain getters and setters with no
 * checks.
 */
package com.example.shopat.root;

import java.util.List;

public class BannerRoot {
    /**
     * Defaults to 0 until setCode is called. No value of it is interpreted or acted on in this
     * class.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String goodsId;
        private String imgUrl;
        private String linkUrl;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
