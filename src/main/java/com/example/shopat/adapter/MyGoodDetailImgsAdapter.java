package com.example.shopat.adapter;

import android.app.Activity;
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
import com.example.shopat.root.GoodDetailRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Shows the goods detail images stacked, each at full screen width.
 */
public class MyGoodDetailImgsAdapter extends BaseQuickAdapter<GoodDetailRoot.DataBean.DetailImgsBean, BaseViewHolder> {

    private Activity mContext;
    int w;

    public MyGoodDetailImgsAdapter(Activity mContext, @Nullable List<GoodDetailRoot.DataBean.DetailImgsBean> data) {
        super(R.layout.item_good_detail_img, data);
        this.mContext = mContext;
        // The screen width is read once at construction, so it is not updated after a rotation.
        w = mContext.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailRoot.DataBean.DetailImgsBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            Log.e("MyGoodDetailImgsAdapter", "imgUrl--http://img-server.example" + item.getImgurl());
            // The bitmap is loaded first only to learn its size, then the view is sized and the
            // image is loaded again into it. The row is tagged with the url it shows.
            helper.itemView.setTag(item.getImgurl());
            Glide.with(mContext).asBitmap().load("http://img-server.example" + item.getImgurl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // A late result for a holder since rebound to another url is dropped.
                    if (!item.getImgurl().equals(helper.itemView.getTag())) return;
                    Log.e("height", "height------------" + (w * resource.getHeight() / resource.getWidth()));
                    // scale the image view to the screen width, keeping the bitmap's aspect ratio
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w * resource.getHeight() / resource.getWidth());
                    ImageView iv = helper.getView(R.id.iv_detail_img);
                    iv.setLayoutParams(lp);
                    ImgUtils.loader(mContext, "http://img-server.example" + item.getImgurl(), iv);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
