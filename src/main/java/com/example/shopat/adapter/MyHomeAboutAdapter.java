/*
 * Shows rows of item_home_about built from plain string maps, reading the "title" and "title_sec"
 * keys into two text views. The image is not taken from the map; it is chosen by the row's adapter
 * position.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class MyHomeAboutAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {
    private Context mContext;

    public MyHomeAboutAdapter(Context pContext, @Nullable List<Map<String,String>> data) {
        super(R.layout.item_home_about, data);
        mContext = pContext;

    }


    @Override
    protected void convert(final BaseViewHolder helper, final Map<String,String> item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Position 0 gets about_img and every later position gets about_img2, so reordering
            // the list moves the text but not the first image.
            helper.setText(R.id.tv_title, item.get("title"))
                    .setText(R.id.tv_title_sec, item.get("title_sec"))
                    .setImageResource(R.id.iv_img,helper.getAdapterPosition()==0?R.mipmap.about_img:R.mipmap.about_img2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
