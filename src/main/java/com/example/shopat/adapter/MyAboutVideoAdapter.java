/*
 * Binds each video entry to an item_about_video row: title and time fill two text views, a JzvdStd
 * player in the row is set up with the entry's video url, and the entry's link url is loaded as
 * the player's thumbnail.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.AboutVideoListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyAboutVideoAdapter extends BaseQuickAdapter<AboutVideoListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private List<AboutVideoListRoot.DataBean.ListBean> data;

    public MyAboutVideoAdapter(Context mContext, @Nullable List<AboutVideoListRoot.DataBean.ListBean> data) {
        super(R.layout.item_about_video, data);
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AboutVideoListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreateAt());
            JzvdStd jzvd = helper.getView(R.id.jzvd);
            // SCREEN_WINDOW_LIST sets the player up for use inside a list, and setUp runs on every
            // bind so a recycled player takes the new url.
            jzvd.setUp(item.getVideoUrl(), item.getTitle(), Jzvd.SCREEN_WINDOW_LIST);
            // The player's own title view is hidden, since the title already shows in tv_title.
            jzvd.findViewById(R.id.title).setVisibility(View.GONE);

            ImgUtils.loader(mContext, item.getLinkUrl(), jzvd.thumbImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
