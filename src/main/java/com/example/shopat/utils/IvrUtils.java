/*
 * Sets an IvrImageLoader and the URL list on the viewer before calling watch, so the viewer opens
 * at index position of urls.
 */
package com.example.shopat.utils;

import com.liyi.viewer.widget.ImageViewer;
import com.youth.banner.Banner;

import java.util.List;

/**
 * 大图浏览：点击轮播图后在 ImageViewer 中查看大图
 */
public class IvrUtils {

    public static void start(ImageViewer ivr, List<String> urls, Banner banner, int position) {
        ivr.setImageLoader(new IvrImageLoader());
        ivr.setImageData(urls);
        ivr.watch(position);
    }
}
