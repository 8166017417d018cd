/*
 * Shows one invite code per item_mine_invite row from InviteListRoot entries. It registers tv_copy
 * as a child-click view, so the screen's child-click listener receives taps on it.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.InviteListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

@SuppressWarnings("all")
public class MyMineInviteAdapter extends BaseQuickAdapter<InviteListRoot.DataBean, BaseViewHolder> {

    private Context mContext;


    public MyMineInviteAdapter(Context context, @Nullable List<InviteListRoot.DataBean> data) {
        super(R.layout.item_mine_invite, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteListRoot.DataBean item) {
        try {
            // AutoUtils.autoSize rescales the row's dimensions for the screen before any text is
            // set.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_invite_num, item.getInviteCode())
                    .addOnClickListener(R.id.tv_copy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
