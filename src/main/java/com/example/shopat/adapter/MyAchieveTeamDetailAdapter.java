/*
 * Binds each detail entry to an item_achieve_team_detail row: name, spec, quantity, amount and
 * creation time go into text views, the spec line is shown only when there is a spec, and the
 * image url loads as a square picture.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.AcieveTeamDetailListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyAchieveTeamDetailAdapter extends BaseQuickAdapter<AcieveTeamDetailListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyAchieveTeamDetailAdapter(Context mContext, @Nullable List<AcieveTeamDetailListRoot.DataBean.ListBean> data) {
        super(R.layout.item_achieve_team_detail, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AcieveTeamDetailListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                .setText(R.id.tv_good_num, "x" + item.getTotal())
                .setText(R.id.tv_good_money_get, "金额:" + item.getPrice())
                .setText(R.id.tv_good_time, item.getCreateAt());
            // Visibility is set both ways on every bind because a recycled row may have hidden the
            // spec for an earlier entry; TextUtils.isEmpty treats a null spec and an empty one
            // alike.
            helper.itemView.findViewById(R.id.tv_good_spec).setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
