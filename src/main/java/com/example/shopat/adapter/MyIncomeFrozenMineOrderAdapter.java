/*
 * Binds one commission order row inside a user's frozen-income entry. It fills the product name,
 * spec, quantity, commission, update time, buyer phone and image, and derives a status label from
 * the numeric status code. MyIncomeFrozenMineAdapter creates one instance per parent row and
 * passes it that user's list.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.IncomeFrozenMineListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeFrozenMineOrderAdapter extends BaseQuickAdapter<IncomeFrozenMineListRoot.DataBean.ListBean.UserComListBean, BaseViewHolder> {

    private Context mContext;

    public MyIncomeFrozenMineOrderAdapter(Context mContext, @Nullable List<IncomeFrozenMineListRoot.DataBean.ListBean.UserComListBean> data) {
        super(R.layout.item_income_frozen_order, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeFrozenMineListRoot.DataBean.ListBean.UserComListBean item) {
        // Any exception is caught and printed, and the steps after it are skipped, so a failure in
        // setText leaves the spec visibility and the image as they were on a reused row.
        try {
            AutoUtils.autoSize(helper.itemView);
            // Status codes fall into groups: 0 to 2 are reviewing, 3 to 5 are rejected, and 6, 7
            // and 8 each have their own state. The chain tests reviewing first and then rejected,
            // so status 4 gets the rejected label. Codes 9 and 10 get their own labels, and any
            // other code, for example 11 or -1, falls back to the same label as 8.
            boolean reviewing = item.getStatus() == 0 || item.getStatus() == 1 || item.getStatus() == 2;
            boolean waitingShip = item.getStatus() == 6;
            boolean waitingReceive = item.getStatus() == 7;
            boolean finished = item.getStatus() == 8;
            boolean rejected = item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5;
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                    .setText(R.id.tv_good_num, "x" + item.getTotal())
                    .setText(R.id.tv_good_price, "佣金:" + item.getCom_price())
                    .setText(R.id.tv_good_time, item.getUpdate_at())
                    .setText(R.id.tv_status, reviewing ? "审核中" : rejected ? "被拒绝" : waitingShip ? "待发货" : waitingReceive ? "待收货" : finished ? "已完成" : item.getStatus() == 9 ? "退货中" : item.getStatus() == 10 ? "退货成功" : "已完成")
                    .setText(R.id.tv_name_from, "下单人:" + item.getPhone());
            // When the spec is null or empty the spec view is hidden, because the text set above
            // would otherwise show only the prefix or the prefix followed by "null".
            helper.itemView.findViewById(R.id.tv_good_spec)
                    .setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
