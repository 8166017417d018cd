/*
 * Lists frozen-income entries per user; each row shows avatar, name, level label, order count,
 * total and an inner list of that user's orders. Every bind creates a new
 * MyIncomeFrozenOrderAdapter over the item's user com list and binds it to the row's nested
 * RecyclerView. Unlike the apply list, no click callback is passed down. Taps on ll_show, tv_agree
 * and tv_refuse are exposed as child clicks for the owner to handle.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.IncomeFrozenListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeFrozenAdapter extends BaseQuickAdapter<IncomeFrozenListRoot.DataBean.ListBean,BaseViewHolder> {
    private Context mContext;
    /**
     * Overwritten on each convert, so these hold only the nested view and adapter of the row bound
     * most recently.
     */
    private RecyclerView rvOrder;
    private MyIncomeFrozenOrderAdapter adapterOrder;

    public MyIncomeFrozenAdapter(Context pContext, @Nullable List<IncomeFrozenListRoot.DataBean.ListBean> data) {
        super(R.layout.item_income_frozen, data);
        mContext = pContext;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final IncomeFrozenListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The level label uses the same 0, 1, 2, 9 mapping, and any other value shows the
            // unknown text. tv_time and tv_status are set to empty strings on each bind, so
            // recycled rows keep no old text.
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_user_level, "("+(item.getLevel()==0?"分销商":item.getLevel()==1?"核心":item.getLevel()==2?"联创":item.getLevel()==9?"平台":"未知")+")")
                    .setText(R.id.tv_time, "")
                    .setText(R.id.tv_num_all,"订单总数:"+item.getUserComList().size())
                    .setText(R.id.tv_total_money, "总额:"+item.getAllPrice())
                    .setText(R.id.tv_status, "")
                    .addOnClickListener(R.id.ll_show)
                    .addOnClickListener(R.id.tv_agree)
                    .addOnClickListener(R.id.tv_refuse);
            ImgUtils.loaderSquare(mContext,item.getAvator(), helper.itemView.findViewById(R.id.iv_user_img));

            rvOrder = helper.itemView.findViewById(R.id.rv_middle_order);
            rvOrder.setLayoutManager(new LinearLayoutManager(mContext));
            rvOrder.setFocusable(false);
            rvOrder.setNestedScrollingEnabled(false);
            adapterOrder = new MyIncomeFrozenOrderAdapter(mContext,item.getUserComList());
            adapterOrder.bindToRecyclerView(rvOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
