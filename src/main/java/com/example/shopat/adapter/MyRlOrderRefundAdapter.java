/*
 * Binds return orders into the shared item_rl_order_all layout, reshaped for this list: the totals
 * block is hidden, the insurance line moves to tv_fee2, btn1 is hidden and btn2 always reads 联系客服.
 * The visibility of these views is reset on every bind, so each recycled row starts from the same
 * layout. Clicks on both buttons and on the ll_all and ll_good_msg areas are registered for
 * BaseQuickAdapter's child-click listener.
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

public class MyRlOrderRefundAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.ListBean, BaseViewHolder> {

    private BaseActivity mContext;

    /**
     * The BaseActivity is used only for image loading and the error toast.
     */
    public MyRlOrderRefundAdapter(BaseActivity context, @Nullable List<OrderListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_order_all, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListRoot.DataBean.ListBean item) {
        try {
            helper.itemView.findViewById(R.id.ll_order_total).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.tv_fee2).setVisibility(View.VISIBLE);
            helper.itemView.findViewById(R.id.tv_btn1).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.tv_btn2).setVisibility(View.VISIBLE);
            // Only status 9 shows 退货中; 10 and every other code show 退货成功. btn1 still gets a click
            // listener, but it is set to GONE above, so it cannot be tapped.
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getTotal())
                    .setText(R.id.tv_price, "¥" + item.getPrice_f())
                    // 底部
                    .setText(R.id.tv_btn2, "联系客服")
                    .setText(R.id.tv_order_create_time, "订单号:" + item.getOrder_sn())
                    .setText(R.id.tv_order_status,
                            item.getStatus() == 9 ? "退货中" :
                                    item.getStatus() == 10 ? "退货成功" : "退货成功")
                    .setBackgroundRes(R.id.tv_btn2, R.drawable.login_style8y)
                    .addOnClickListener(R.id.tv_btn1)
                    .addOnClickListener(R.id.tv_btn2)
                    .addOnClickListener(R.id.ll_all)
                    .addOnClickListener(R.id.ll_good_msg)
                    .setText(R.id.tv_fee2, "运费险:" + (item.getInsurance() == 0 ? "无" : item.getPost_insurance()))
                    .setText(R.id.tv_num2, "共" + item.getTotal() + "件商品 合计: ")
                    .setText(R.id.tv_total, item.getAll_price_f());
            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.getView(R.id.iv));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
