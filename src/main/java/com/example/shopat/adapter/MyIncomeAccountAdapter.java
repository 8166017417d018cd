/*
 * Renders one item_income_account row per account entry: avatar, name, level label, order count
 * and total amount. Taps on tv_submit and tv_detail are not handled here; they are registered as
 * child clicks, which BaseQuickAdapter passes to whatever item-child-click listener the owner
 * sets.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.IncomeAccountListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeAccountAdapter extends BaseQuickAdapter<IncomeAccountListRoot.DataBean.ListBean,BaseViewHolder> {
    private Context mContext;

    public MyIncomeAccountAdapter(Context pContext, @Nullable List<IncomeAccountListRoot.DataBean.ListBean> data) {
        super(R.layout.item_income_account, data);
        mContext = pContext;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final IncomeAccountListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.addOnClickListener(R.id.tv_submit)
                    .addOnClickListener(R.id.tv_detail)
                    .setText(R.id.tv_num_all, "订单总数:" + item.getNumber())
                    .setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_user_level, "("+(item.getLevel()==0?"分销商":item.getLevel()==1?"核心":item.getLevel()==2?"联创":item.getLevel()==9?"平台":"未知")+")")
                    .setText(R.id.tv_time, "")
                    .setText(R.id.tv_total_money, "总额:"+item.getAllPrice());
            ImgUtils.loaderSquare(mContext,item.getAvator(), helper.itemView.findViewById(R.id.iv_user_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
