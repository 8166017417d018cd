/*
 * Binds one row per user in the collect list. Each row shows the name, superior, phone, order
 * count, and the summed collect, hand-in and shipping-insurance amounts, and builds a nested
 * RecyclerView of that user's orders. The constructor's ss string and itemClick callback are
 * passed to each nested MyMiddleCollectOrderAdapter, so the parent row and its orders share one
 * mode and one click handler. Taps on four child views are registered through the adapter's
 * child-click mechanism.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.MiddleCollectListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMiddleCollectAdapter extends BaseQuickAdapter<MiddleCollectListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private RelativeLayout rlShow;
    private RecyclerView rvOrder;
    /**
     * This field is reassigned on every bind, so it holds only the order adapter of the row bound
     * most recently.
     */
    private MyMiddleCollectOrderAdapter adapterOrder;
    private List<MiddleCollectListRoot.DataBean.ListBean.OrderListBean> data;
    private MyMiddleCollectOrderAdapter.ItemClick itemClick;
    /**
     * Mode string compared with "0". The value "0" shows the operate bars on the parent and order
     * rows, and any other value hides them. A null value makes every bind throw at equals, which
     * the catch absorbs, leaving the row unfilled.
     */
    private String ss;

    public MyMiddleCollectAdapter(Context mContext, MyMiddleCollectOrderAdapter.ItemClick itemClick, @Nullable List<MiddleCollectListRoot.DataBean.ListBean> data,String ss) {
        super(R.layout.item_middle_collect, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
        this.ss = ss;
    }

    @Override
    protected void convert(BaseViewHolder helper, MiddleCollectListRoot.DataBean.ListBean item) {
        // Any exception is caught and printed, and the later steps are skipped. For example, a
        // null order list throws at size(), so the avatar and the nested list are not set.
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.itemView.findViewById(R.id.ll_operate).setVisibility(ss.equals("0") ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_num_all, "订单总数:" + item.getOrderList().size())
                    .setText(R.id.tv_total_collect, "总收价:" + item.getAllShouPrice())
                    .setText(R.id.tv_total_out, "总交价:" + item.getAllJiaoPrice())
                    .setText(R.id.tv_nick_superior,item.getSuperior())
                    .setText(R.id.tv_user_phone,item.getPhone())
                    .setText(R.id.tv_total_fee, "总运费险:" + item.getUserPostInsurance())
                    .addOnClickListener(R.id.rl_show)
                    .addOnClickListener(R.id.tv_agree)
                    .addOnClickListener(R.id.tv_refuse)
                    .addOnClickListener(R.id.ll_user_msg)
                    ;
            ImgUtils.loaderSquare(mContext,item.getAvator(), helper.itemView.findViewById(R.id.iv_user_img));
            // The inner list is rebuilt on every bind. With nested scrolling off it does not
            // scroll on its own, so it lays out all orders inside the row and scroll gestures go
            // to the outer list. Because it is not focusable, it does not take focus from the
            // outer list.
            rvOrder = helper.itemView.findViewById(R.id.rv_middle_order);
            rvOrder.setLayoutManager(new LinearLayoutManager(mContext));
            rvOrder.setFocusable(false);
            rvOrder.setNestedScrollingEnabled(false);
            adapterOrder = new MyMiddleCollectOrderAdapter(mContext, itemClick, item.getOrderList(),ss);
            adapterOrder.bindToRecyclerView(rvOrder);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
