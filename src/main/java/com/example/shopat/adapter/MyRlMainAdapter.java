/*
 * Shows the main page entries, each built from a map with a "title" text and an "img" drawable id.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 主頁面
 */
public class MyRlMainAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    private Context mContext;

    public MyRlMainAdapter(Context mContext, @Nullable List<HashMap<String, String>> data) {
        super(R.layout.item_rl_main, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The "img" value must be a decimal resource id string, and a non-numeric or missing
            // value makes parseInt throw.
            helper.setText(R.id.tv,item.get("title"))
            .setImageResource(R.id.iv,Integer.parseInt(item.get("img")));

        } catch (Exception e) {
            // Errors here are only logged, with no toast.
            e.printStackTrace();
        }
    }
}
