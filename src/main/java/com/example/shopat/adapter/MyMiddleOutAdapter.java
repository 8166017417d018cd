/*
 * Binds each entry of MiddleCollectListRoot into an item_middle_out row and nests a vertical list
 * of that entry's orders, built with MyMiddleOutOrderAdapter. The row shows name, phone, superior,
 * price totals and order count. The ItemClick given to the constructor is passed unchanged to
 * every nested order adapter, so taps inside any order row reach the same callback. Taps on
 * rl_show and ll_user_msg go through the outer adapter's child-click listener.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.MiddleCollectListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMiddleOutAdapter extends BaseQuickAdapter<MiddleCollectListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Reassigned on every bind, so it refers to the nested list of the row bound most recently.
     */
    private RecyclerView rvOrder;
    private MyMiddleOutOrderAdapter adapterOrder;
    private MyMiddleOutOrderAdapter.ItemClick itemClick;

    public MyMiddleOutAdapter(Context context, MyMiddleOutOrderAdapter.ItemClick itemClick, @Nullable List<MiddleCollectListRoot.DataBean.ListBean> data) {
        super(R.layout.item_middle_out, data);
        this.mContext = context;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, MiddleCollectListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_total_collect, "总收价:" + item.getAllShouPrice())
                    .setText(R.id.tv_total_out, "总交价:" + item.getAllJiaoPrice())
                    .setText(R.id.tv_total_fee, "总运费险:" + item.getUserPostInsurance())
                    .setText(R.id.tv_examine_nick, item.getSuperior())
                    .setText(R.id.tv_num_all, "订单总数:" + item.getOrderList().size())
                    .setText(R.id.tv_user_phone, item.getPhone())
                    .addOnClickListener(R.id.rl_show)
                    .addOnClickListener(R.id.ll_user_msg);
            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.itemView.<ImageView>findViewById(R.id.iv_user_img));
            rvOrder = helper.itemView.findViewById(R.id.rv_middle_order);
            rvOrder.setLayoutManager(new LinearLayoutManager(mContext));
            // With focus and nested scrolling off, the outer list does the scrolling and the inner
            // list does not take focus.
            rvOrder.setFocusable(false);
            rvOrder.setNestedScrollingEnabled(false);
            // A new order adapter is built on each bind, so a recycled row shows only the current
            // entry's orders.
            adapterOrder = new MyMiddleOutOrderAdapter(mContext, itemClick, item.getOrderList());
            adapterOrder.bindToRecyclerView(rvOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
