/*
 * Shows a product's detail images at full screen width, each row's height following the image's
 * own aspect ratio. convert first fetches the bitmap only to measure it, then sizes the ImageView
 * and loads the image into it through the shared loader. The row tag lets the asynchronous
 * callback ignore results for a holder that has since been rebound.
 */
package com.example.shopat.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

/**
 * @Description:商品详情_各种图片
 */
public class MyRlImgDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private BaseActivity mContext;
    /**
     * Screen width in pixels, read once in the constructor and used as every image's width.
     */
    private int w;

    public MyRlImgDetailAdapter(BaseActivity mContext, @Nullable List<String> data) {
        super(R.layout.item_rl_imgg, data);
        this.mContext = mContext;
        w = mContext.getWindowManager().getDefaultDisplay().getWidth();//获取屏幕宽度
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            // A one-element array lets the anonymous callback assign the params, since captured
            // locals must be effectively final.
            LinearLayout.LayoutParams[] lp = new LinearLayout.LayoutParams[1];

            // The bitmap is loaded first only to learn its size; the view is loaded again
            // afterwards through the loader. The row is tagged with the url it shows.
            helper.itemView.setTag(item);
            Glide.with(mContext)
                    .asBitmap()
                    .load(item)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                 // A late result for a holder since rebound to another url is dropped.
                                 if (!item.equals(helper.itemView.getTag())) return;
                                 // Height is scaled to the width: an 800x1200 bitmap on a
                                 // 1080-wide screen gives 1080*1200/800 = 1620. Multiplying before
                                 // dividing keeps integer precision.
                                 lp[0] = new LinearLayout.LayoutParams(w, w * resource.getHeight() / resource.getWidth());//按图片比例修改高
                                Log.e("convert", "convert----------item-----" + item + "-----w----" + w + "----height------" + w * resource.getHeight() / resource.getWidth());
                                ImageView iv = helper.getView(R.id.iv);
                                iv.setLayoutParams(lp[0]);
                                // The sized view then receives the image through the normal
                                // loader.
                                ImgUtils.loader(mContext, item, iv);
                        }
                    });
        } catch (Exception e) {
            // Only errors raised while starting the load reach here, because the callback runs
            // later, outside this try.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }

    }

}
