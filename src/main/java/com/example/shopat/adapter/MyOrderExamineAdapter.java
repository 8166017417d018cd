/*
 * Binds each reviewer entry of an order's user list to a row showing nickname, review status and
 * avatar. The status text and its colours come from the state code. A connector view between rows
 * is hidden on the final row, so the adapter keeps its own reference to the list it hands to the
 * base adapter.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.OrderDetailRoot;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @Description:订单审核状态
 */
public class MyOrderExamineAdapter extends BaseQuickAdapter<OrderDetailRoot.DataBean.UserListBean, BaseViewHolder> {

    private Context mContext;
    private List<OrderDetailRoot.DataBean.UserListBean> data;

    public MyOrderExamineAdapter(Context context, @Nullable List<OrderDetailRoot.DataBean.UserListBean> data) {
        super(R.layout.item_order_examine, data);
        this.mContext = context;
        // Held so convert can find the last row by comparing positions with this list's size.
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailRoot.DataBean.UserListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // States 0, 1 and 2 each get their own text, and any other value falls back to a
            // fourth text. The text colour is grey, green, red and red in that order, and the
            // connector is green only for state 1.
            helper.setText(R.id.tv_user_nick, item.getNickName())
                    .setText(R.id.tv_status, item.getState() == 0 ? "未审核" : item.getState() == 1 ? "审核通过" : item.getState() == 2 ? "被拒绝" : "未知")
                    .setTextColor(R.id.tv_status, mContext.getResources().getColor(item.getState() == 0 ? R.color.grey_7d : item.getState() == 1 ? R.color.green : item.getState() == 2 ? R.color.red : R.color.red))
                    .setBackgroundColor(R.id.iv, mContext.getResources().getColor(item.getState() == 0 ? R.color.grey_d5 : item.getState() == 1 ? R.color.green : item.getState() == 2 ? R.color.grey_d5 : R.color.grey_d5));
            // Hides the connector on the last row: with 3 entries, position 2 equals size minus 1.
            helper.itemView.findViewById(R.id.iv).setVisibility(data.size() - 1 == helper.getAdapterPosition() ? View.GONE : View.VISIBLE);
            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.getView(R.id.iv_user_img));
        } catch (Exception e) {
            // A binding error, such as a null bean, is shown as a toast, and the row stays partly
            // bound.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
