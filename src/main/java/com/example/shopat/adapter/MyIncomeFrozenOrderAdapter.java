/*
 * Binds one commission order row for the frozen-income list. It fills the product name, spec,
 * quantity, commission, update time, buyer phone and image. Unlike the per-user variant, the
 * status text is one fixed label for every row.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.IncomeFrozenListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeFrozenOrderAdapter extends BaseQuickAdapter<IncomeFrozenListRoot.DataBean.ListBean.UserComListBean, BaseViewHolder> {

    private Context mContext;

    public MyIncomeFrozenOrderAdapter(Context mContext, @Nullable List<IncomeFrozenListRoot.DataBean.ListBean.UserComListBean> data) {
        super(R.layout.item_income_frozen_order, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeFrozenListRoot.DataBean.ListBean.UserComListBean item) {

        // Any exception is caught and printed, and the later steps are skipped, so a failing
        // setText leaves the spec visibility and the image unchanged on a reused row.
        try {
            AutoUtils.autoSize(helper.itemView);
            boolean reviewing = item.getStatus() == 0 || item.getStatus() == 1 || item.getStatus() == 2;
            boolean waitingShip = item.getStatus() == 6;
            boolean waitingReceive = item.getStatus() == 7;
            boolean finished = item.getStatus() == 8;
            boolean rejected = item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5;
            // The status view gets one constant label whatever the item's status code is, so a row
            // with status 4 and a row with status 8 look the same here.
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                    .setText(R.id.tv_good_num, "x" + item.getTotal())
                    .setText(R.id.tv_good_price, "佣金:" + item.getCom_price())
                    .setText(R.id.tv_good_time, item.getUpdate_at())
                    .setText(R.id.tv_status, "待提现")
                    .setText(R.id.tv_name_from, "下单人:" + item.getPhone());
            // When the spec is null or empty the spec view is hidden, so a row never shows the
            // spec prefix alone or followed by "null".
            helper.itemView.findViewById(R.id.tv_good_spec)
                    .setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
