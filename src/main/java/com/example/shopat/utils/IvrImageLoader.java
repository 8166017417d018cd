/*
 * Adapts the image viewer library ImageLoader interface. displayImage checks the runtime type of
 * the path object and passes a resource id, a banner bean's image URL or a plain string to
 * ImgUtils.loader.
 */
package com.example.shopat.utils;

import android.widget.ImageView;

import com.example.shopat.root.BannerRoot;
import com.example.shopat.root.GoodDetailRoot;
import com.liyi.viewer.ImageLoader;

public class IvrImageLoader implements ImageLoader {
    @Override
    public void displayImage(int position, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            ImgUtils.loader(imageView.getContext(), (int) path, imageView);

        } else if (path instanceof GoodDetailRoot.DataBean.BannersBean) {
            GoodDetailRoot.DataBean.BannersBean bean = (GoodDetailRoot.DataBean.BannersBean) path;
            ImgUtils.loader(imageView.getContext(), bean.getImgurl(), imageView);
        } else if (path instanceof BannerRoot.DataBean) {
            BannerRoot.DataBean bean = (BannerRoot.DataBean) path;
            ImgUtils.loader(imageView.getContext(), bean.getImgUrl(), imageView);
        } else if (path instanceof String) {
            ImgUtils.loader(imageView.getContext(), path.toString(), imageView);
        }
        // A path of any other type, including null, matches no branch and loads nothing, yet this
        // scale type is still applied.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
