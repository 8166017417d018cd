/*
 * Inflates an item_msg row for each map in the list and only rescales it with AutoUtils. No key of
 * the map is read, so every row shows the layout's own content.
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

public class MyMsgListAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    private Context mContext;

    public MyMsgListAdapter(Context context, @Nullable List<HashMap<String, String>> data) {
        super(R.layout.item_msg, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        try {
            AutoUtils.autoSize(helper.itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
