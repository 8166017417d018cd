/*
 * Tells the banner widget how to draw each item by checking the runtime type of the path object
 * and passing it to the matching ImgUtils loader: an int resource id, a goods-detail banner bean
 * (square loader), a banner bean, or a URL string.
 */
package com.example.shopat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.example.shopat.root.BannerRoot;
import com.example.shopat.root.GoodDetailRoot;
import com.youth.banner.loader.ImageLoader;

/**
 * 头部滑动图片的加载的工具类
 *
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            ImgUtils.loader(context, (int) path, imageView);
        } else if (path instanceof GoodDetailRoot.DataBean.BannersBean) {
            GoodDetailRoot.DataBean.BannersBean bean = (GoodDetailRoot.DataBean.BannersBean) path;
            ImgUtils.loaderSquare(context, bean.getImgurl(), imageView);
        } else if (path instanceof BannerRoot.DataBean) {
            BannerRoot.DataBean bean = (BannerRoot.DataBean) path;
            ImgUtils.loader(context, bean.getImgUrl(), imageView);
        } else if (path instanceof String) {
            ImgUtils.loader(context, (String) path, imageView);
        }
        // Set for every item, including path types that match no branch and so load nothing.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
