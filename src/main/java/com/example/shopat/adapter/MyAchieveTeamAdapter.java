/*
 * Binds each entry to an item_achieve_team row, showing name, amount, order count and a level
 * label, and loading the avatar as a square image. tv_detail is registered so that taps on it
 * reach the adapter's item-child click listener.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.AchieveTeamListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyAchieveTeamAdapter extends BaseQuickAdapter<AchieveTeamListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyAchieveTeamAdapter(Context mContext, @Nullable List<AchieveTeamListRoot.DataBean.ListBean> data) {
        super(R.layout.item_achieve_team, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AchieveTeamListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The level label maps 0, 1, 2 and 9 to fixed labels and any other number to a
            // fallback: a level of 2 shows as (联创), a level of 5 as (未知).
            helper.addOnClickListener(R.id.tv_detail)
                .setText(R.id.tv_user_nick, item.getName())
                .setText(R.id.tv_total_money, "总额:" + item.getPrice())
                    .setText(R.id.tv_num_order,"订单总数:"+item.getNum())
                .setText(R.id.tv_level,
                        "(" + (item.getLevel() == 0 ? "分销商" : item.getLevel() == 1 ? "核心" :
                                item.getLevel() == 2 ? "联创" : item.getLevel() == 9 ? "平台" : "未知") + ")");
            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
