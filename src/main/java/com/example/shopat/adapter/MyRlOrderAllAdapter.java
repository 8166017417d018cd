/*
 * Binds each order of a list into the item_rl_order_all row: product name, spec, count, unit and
 * total price, order number, freight insurance, a status label, and two bottom buttons whose text
 * and visibility follow the order's status. The status code is sorted into flags at the top of
 * convert, and both the button text and the later visibility block read those flags, so the three
 * parts must change together. Clicks on the two buttons and on the ll_all and ll_good_msg areas
 * are only registered here; BaseQuickAdapter hands them to the child-click listener the screen
 * sets. Any exception while binding is shown as a toast on the activity passed in.
 */
package com.example.shopat.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.OrderListRoot;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

public class MyRlOrderAllAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.ListBean, BaseViewHolder> {

    private BaseActivity mContext;

    public MyRlOrderAllAdapter(BaseActivity context, @Nullable List<OrderListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_order_all, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListRoot.DataBean.ListBean item) {
        try {
            // Codes 0 to 2 count as examining and 3 to 5 as rejected. Codes 9 and 10 set none of
            // these five flags, so they reach the final else below: status 9 gets btn1 text 删除订单,
            // but the visibility block later hides both buttons.
            boolean isExamining = item.getStatus() == 0 || item.getStatus() == 1 || item.getStatus() == 2;
            boolean isToShip = item.getStatus() == 6;
            boolean isToReceive = item.getStatus() == 7;
            boolean isDone = item.getStatus() == 8;
            boolean isRejected = item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5;

            String msg_btn1;
            String msg_btn2;
            if (isExamining) {
                msg_btn1 = "";
                msg_btn2 = "";
            } else if (isToShip) {
                msg_btn1 = "";
                msg_btn2 = "";
            } else if (isToReceive) {
                msg_btn1 = "查看物流";
                msg_btn2 = "确认收货";
            } else if (isDone) {
                msg_btn1 = "删除订单";
                msg_btn2 = "";
            } else {
                msg_btn1 = "删除订单";
                msg_btn2 = "";
            }

            // The status label chain tests examining and rejected first, then single codes 6 to
            // 10; any other code, such as 11, falls back to 已完成. Insurance 0 shows 无, and any
            // other value shows the post insurance amount.
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getTotal())
                    .setText(R.id.tv_price, "¥" + item.getPrice_f())
                    // 底部
                    .setText(R.id.tv_btn1, msg_btn1)
                    .setText(R.id.tv_btn2, msg_btn2)
                    .setText(R.id.tv_order_create_time, "订单号:" + item.getOrder_sn())
                    .setText(R.id.tv_fee, "运费险:" + (item.getInsurance() == 0 ? "无" : item.getPost_insurance()))
                    .setText(R.id.tv_order_status,
                            isExamining ? "审核中" :
                                    isRejected ? "被拒绝" :
                                            item.getStatus() == 6 ? "待发货" :
                                                    item.getStatus() == 7 ? "待收货" :
                                                            item.getStatus() == 8 ? "已完成" :
                                                                    item.getStatus() == 9 ? "退货中" :
                                                                            item.getStatus() == 10 ? "退货成功" : "已完成")
                    .setBackgroundRes(R.id.tv_btn2, R.drawable.login_style8y)
                    .addOnClickListener(R.id.tv_btn1)
                    .addOnClickListener(R.id.tv_btn2)
                    .addOnClickListener(R.id.ll_all)
                    .addOnClickListener(R.id.ll_good_msg)
                    .setText(R.id.tv_num2, "共" + item.getTotal() + "件商品 合计: ")
                    .setText(R.id.tv_total, item.getAll_price_f());
            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.getView(R.id.iv));
            // Visibility is set in every branch because rows are recycled: without it, a row last
            // bound to a status-7 order would keep both buttons showing for an order under review.
            if (isToReceive) {//待收货
                helper.itemView.findViewById(R.id.tv_btn1).setVisibility(View.VISIBLE);
                helper.itemView.findViewById(R.id.tv_btn2).setVisibility(View.VISIBLE);
            } else if (isDone || isRejected) {//已完成 || 被拒绝
                helper.itemView.findViewById(R.id.tv_btn1).setVisibility(View.VISIBLE);
                helper.itemView.findViewById(R.id.tv_btn2).setVisibility(View.GONE);
            } else {
                helper.itemView.findViewById(R.id.tv_btn1).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.tv_btn2).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
