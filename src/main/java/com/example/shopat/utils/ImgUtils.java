/*
 * Loads images into ImageViews through GlideApp, giving each request a placeholder and an error
 * drawable, with a square pair of drawables for the loaderSquare overloads. The view tag under
 * R.id.tag_glide records the last source requested for that view. The URL and File overloads
 * compare against that tag and skip the request when the same source is asked for again, which
 * avoids reloading in recycled or repeatedly bound views. The resource-id overloads always issue a
 * request.
 */
package com.example.shopat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.example.shopat.GlideApp;
import com.example.shopat.R;

import java.io.File;

public class ImgUtils {

    public static void loadCirclePic(Context context, String url, ImageView imageView) {

    }
    /**
     * An empty or null url shows the error drawable directly without any Glide request.
     */
    public static void loader(Context mContext, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // Matching tag means this url was already requested for this view, so nothing is done.
            if (!url.equals(imageView.getTag(R.id.tag_glide))) {
                imageView.setTag(R.id.tag_glide, null);
                GlideApp.with(mContext).load(url)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder_error)
                        .into(imageView);
                // The tag is cleared before the request and set only after it is issued, so once
                // the call returns it always holds the latest url.
                imageView.setTag(R.id.tag_glide, url);
            }
        } else {
            imageView.setImageResource(R.drawable.ic_placeholder_error);
        }
    }


    /**
     * No tag comparison here, so every call reloads. The tag becomes an Integer, and a later
     * String url never equals it, so switching back to a url always triggers a load.
     */
    public static void loader(Context mContext, int resId, ImageView imageView) {
        imageView.setTag(R.id.tag_glide, null);
        GlideApp.with(mContext).load(resId)
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder_error)
                .into(imageView);
        imageView.setTag(R.id.tag_glide, resId);
    }

    /**
     * Same flow as loader but with square placeholder and error drawables.
     */
    public static void loaderSquare(Context mContext, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_placeholder_square_error);
        } else {
            if (!url.equals(imageView.getTag(R.id.tag_glide))) {
                imageView.setTag(R.id.tag_glide, null);
                GlideApp.with(mContext).load(url)
                        .placeholder(R.drawable.ic_placeholder_square)
                        .error(R.drawable.ic_placeholder_square_error)
                        .into(imageView);
                imageView.setTag(R.id.tag_glide, url);
            }
        }
    }

    public static void loaderSquare(Context mContext, int resId, ImageView imageView) {
        imageView.setTag(R.id.tag_glide, null);
        GlideApp.with(mContext).load(resId)
                .placeholder(R.drawable.ic_placeholder_square)
                .error(R.drawable.ic_placeholder_square_error)
                .into(imageView);
        imageView.setTag(R.id.tag_glide, resId);
    }

    /**
     * A file that does not exist shows the square error drawable without a request.
     */
    public static void loaderSquare(Context mContext, File file, ImageView imageView) {
        if (!file.exists()) {
            imageView.setImageResource(R.drawable.ic_placeholder_square_error);
        } else {
            // The tag holds only the file name, not its path, so a different file with the same
            // name in another folder skips the load.
            if (!file.getName().equals(imageView.getTag(R.id.tag_glide))) {
                imageView.setTag(R.id.tag_glide, null);
                GlideApp.with(mContext).load(file)
                        .placeholder(R.drawable.ic_placeholder_square)
                        .error(R.drawable.ic_placeholder_square_error)
                        .into(imageView);
                imageView.setTag(R.id.tag_glide, file.getName());
            }
        }

    }

    /**
     * Same steps and drawables as the String loader above.
     */
    public static void loaderRadius(Context mContext, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.equals(imageView.getTag(R.id.tag_glide))) {
                imageView.setTag(R.id.tag_glide, null);
                GlideApp.with(mContext).load(url)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder_error)
                        .into(imageView);
                imageView.setTag(R.id.tag_glide, url);
            }
        } else {
            imageView.setImageResource(R.drawable.ic_placeholder_error);
        }
    }
}
