/*
 * Shows one row per applicant with avatar, name, level label, order count and total, and nests
 * that applicant's orders inside the row. Each bind builds a fresh MyIncomeApplyOrderAdapter over
 * the item's user com list and hands it the ItemClick given to this adapter, so agree and refuse
 * taps on single orders reach one shared callback. Row-level taps on ll_show, tv_agree and
 * tv_refuse go out as child clicks instead.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.IncomeApplyListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeApplyAdapter extends BaseQuickAdapter<IncomeApplyListRoot.DataBean.ListBean,BaseViewHolder> {
    private Context mContext;
    /**
     * These two fields are overwritten on every convert, so they only refer to the list and
     * adapter of the row bound most recently.
     */
    private RecyclerView rvOrder;
    private MyIncomeApplyOrderAdapter adapterOrder;
    private MyIncomeApplyOrderAdapter.ItemClick itemClick;
    public MyIncomeApplyAdapter(Context pContext, MyIncomeApplyOrderAdapter.ItemClick itemClick, @Nullable List<IncomeApplyListRoot.DataBean.ListBean> data) {
        super(R.layout.item_income_apply, data);
        mContext = pContext;
        this.itemClick = itemClick;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final IncomeApplyListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_num_all, "订单总数:"+item.getUserComList().size())
                    .setText(R.id.tv_user_level, "("+(item.getLevel()==0?"分销商":item.getLevel()==1?"核心":item.getLevel()==2?"联创":item.getLevel()==9?"平台":"未知")+")")
                    .setText(R.id.tv_time, "")
                    .setText(R.id.tv_total_money, "总额:"+item.getAllPrice())
                    .addOnClickListener(R.id.ll_show)
                    .addOnClickListener(R.id.tv_agree)
                    .addOnClickListener(R.id.tv_refuse);
            ImgUtils.loaderSquare(mContext,item.getAvator(), helper.itemView.findViewById(R.id.iv_user_img));

            rvOrder = helper.itemView.findViewById(R.id.rv_middle_order);
            rvOrder.setLayoutManager(new LinearLayoutManager(mContext));
            rvOrder.setFocusable(false);
            rvOrder.setNestedScrollingEnabled(false);
            adapterOrder = new MyIncomeApplyOrderAdapter(mContext,itemClick,item.getUserComList());
            adapterOrder.bindToRecyclerView(rvOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
