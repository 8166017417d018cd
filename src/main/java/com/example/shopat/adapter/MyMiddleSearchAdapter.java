/*
 * Binds each entry of MiddleCollectListRoot into an item_middle_collect row and nests that entry's
 * orders using MyMiddleCollectOrderAdapter. The row shows name, phone, superior, order count and
 * price totals. The string ss is stored once and passed to every nested order adapter. Its value
 * "0" also decides whether the ll_operate area with tv_agree and tv_refuse appears. Taps on
 * rl_show, tv_agree, tv_refuse and ll_user_msg go through the child-click listener, while the
 * ItemClick goes to the nested adapters.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.MiddleCollectListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMiddleSearchAdapter extends BaseQuickAdapter<MiddleCollectListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private RecyclerView rvOrder;
    private MyMiddleCollectOrderAdapter adapterOrder;
    private RelativeLayout rlShow;
    private List<MiddleCollectListRoot.DataBean.ListBean.OrderListBean> data;
    private String ss;
    private MyMiddleCollectOrderAdapter.ItemClick itemClick;

    public MyMiddleSearchAdapter(Context mContext, MyMiddleCollectOrderAdapter.ItemClick itemClick, @Nullable List<MiddleCollectListRoot.DataBean.ListBean> data, String ss) {
        super(R.layout.item_middle_collect, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
        this.ss = ss;
    }

    @Override
    protected void convert(BaseViewHolder helper, MiddleCollectListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // equals is called on ss, so a null ss throws and the catch leaves the row unfilled.
            // Any value other than "0", such as "1", hides the operate area.
            helper.itemView.findViewById(R.id.ll_operate).setVisibility(ss.equals("0") ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_num_all, "订单总数:" + item.getOrderList().size())
                    .setText(R.id.tv_total_collect, "总收价:" + item.getAllShouPrice())
                    .setText(R.id.tv_total_out, "总交价:" + item.getAllJiaoPrice())
                    .setText(R.id.tv_nick_superior, item.getSuperior())
                    .setText(R.id.tv_user_phone, item.getPhone())
                    .addOnClickListener(R.id.rl_show)
                    .addOnClickListener(R.id.tv_agree)
                    .addOnClickListener(R.id.tv_refuse)
                    .addOnClickListener(R.id.ll_user_msg);
            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.itemView.<ImageView>findViewById(R.id.iv_user_img));
            // Reassigned on each bind, so the field holds the nested list of the latest bound row
            // only.
            rvOrder = helper.itemView.findViewById(R.id.rv_middle_order);
            rvOrder.setLayoutManager(new LinearLayoutManager(mContext));
            rvOrder.setFocusable(false);
            rvOrder.setNestedScrollingEnabled(false);
            // The same ss reaches the nested adapter, so both levels are driven by one value.
            adapterOrder = new MyMiddleCollectOrderAdapter(mContext, itemClick, item.getOrderList(), ss);
            adapterOrder.bindToRecyclerView(rvOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
