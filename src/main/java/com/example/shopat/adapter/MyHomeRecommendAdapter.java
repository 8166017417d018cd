package com.example.shopat.adapter;

import android.content.Context;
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
import com.example.shopat.root.HomeRecommendListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Recommended goods; the image view is resized to a w-by-w square only once the bitmap has loaded.
 */
public class MyHomeRecommendAdapter extends BaseQuickAdapter<HomeRecommendListRoot.DataBean.ListBean,BaseViewHolder>{
    private Context mContext;
int w;
    public MyHomeRecommendAdapter(Context pContext, @Nullable List<HomeRecommendListRoot.DataBean.ListBean> data) {
        super(R.layout.item_home_recommend, data);
        mContext = pContext;

        // Half the screen width less 30 px, e.g. 1080 px gives 510, used as both sides of the
        // image square.
        w = pContext.getResources().getDisplayMetrics().widthPixels / 2 - 30;

    }




    @Override
    protected void convert(final BaseViewHolder helper, final HomeRecommendListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + item.getPrice());

            // The image is fetched twice: this bitmap load only triggers the resize, then
            // loaderSquare loads it again into the view. The row is tagged with the url it shows.
            helper.itemView.setTag(item.getImgurl());
            Glide.with(mContext).asBitmap().load(item.getImgurl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // A late result for a holder since rebound to another url is dropped.
                    if (!item.getImgurl().equals(helper.itemView.getTag())) return;
                    Log.e("height","w------------"+w);
                    // square image sized to half the screen width
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w,w);
                    ImageView iv  = helper.getView(R.id.iv_good_img);
                    iv.setLayoutParams(lp);
                    // Loading after setLayoutParams lets the square load see the new w-by-w size.
                    ImgUtils.loaderSquare(mContext,item.getImgurl(),iv);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
