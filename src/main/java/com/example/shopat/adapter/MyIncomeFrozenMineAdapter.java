/*
 * Binds one row per user in the frozen-income list. Each row shows the user's name, a level label,
 * the total and an order count, and registers taps on three child views through the adapter's
 * child-click mechanism. Each bind creates a new MyIncomeFrozenMineOrderAdapter over that user's
 * commission list and attaches it to the row's inner RecyclerView, so the nested rows always match
 * the bound item.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.IncomeFrozenMineListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeFrozenMineAdapter extends BaseQuickAdapter<IncomeFrozenMineListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * These two fields are overwritten on every convert call, so they refer only to the list and
     * adapter of the row bound most recently.
     */
    private RecyclerView rvOrder;
    private MyIncomeFrozenMineOrderAdapter adapterOrder;

    public MyIncomeFrozenMineAdapter(Context mContext, @Nullable List<IncomeFrozenMineListRoot.DataBean.ListBean> data) {
        super(R.layout.item_income_frozen, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeFrozenMineListRoot.DataBean.ListBean item) {

        // Any exception during binding is caught and printed, and the steps after it are skipped.
        // For example, a null commission list throws at size(), so the avatar and the nested list
        // are not set and a reused row keeps its earlier content.
        try {
            AutoUtils.autoSize(helper.itemView);
            // Levels 0, 1, 2 and 9 map to fixed labels in parentheses, and any other level, for
            // example 5, gets the fallback label. tv_time and tv_status are set to empty text, so
            // a reused row shows nothing there.
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_user_level, "(" + (item.getLevel() == 0 ? "分销商" : item.getLevel() == 1 ? "核心" : item.getLevel() == 2 ? "联创" : item.getLevel() == 9 ? "平台" : "未知") + ")")
                    .setText(R.id.tv_time, "")
                    .setText(R.id.tv_total_money, "总额:" + item.getAllPrice())
                    .setText(R.id.tv_status, "")
                    .setText(R.id.tv_num_all, "订单总数:" + item.getUserComList().size())
                    .addOnClickListener(R.id.ll_show)
                    .addOnClickListener(R.id.tv_agree)
                    .addOnClickListener(R.id.tv_refuse);
            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.itemView.findViewById(R.id.iv_user_img));
            rvOrder = helper.itemView.findViewById(R.id.rv_middle_order);
            // The inner list is not focusable and does not scroll on its own, so it lays out all
            // its rows inside the parent row and scroll gestures go to the outer list.
            rvOrder.setLayoutManager(new LinearLayoutManager(mContext));
            rvOrder.setFocusable(false);
            rvOrder.setNestedScrollingEnabled(false);
            adapterOrder = new MyIncomeFrozenMineOrderAdapter(mContext, item.getUserComList());
            adapterOrder.bindToRecyclerView(rvOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
