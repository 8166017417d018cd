/*
 * Binds each cart group, a full name plus a list of goods, to an item_cart row and nests a
 * vertical list of that group's goods inside it. Every bind builds a new MyCartGoodAdapter for the
 * group, handing it the shared ItemClick callback and this row's adapter position, so a click on a
 * good reaches the callback together with the group's index.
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
import com.example.shopat.root.CartListRoot;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

public class MyCartAdapter extends BaseQuickAdapter<CartListRoot.DataBean, BaseViewHolder> {

    private Context mContext;
    private RecyclerView rvGoods;
    private MyCartGoodAdapter adapterGood;
    private MyCartGoodAdapter.ItemClick itemClick;

    public MyCartAdapter(Context mContext, MyCartGoodAdapter.ItemClick itemClick, @Nullable List<CartListRoot.DataBean> data) {
        super(R.layout.item_cart, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListRoot.DataBean item) {
        try {
            helper.setText(R.id.tv_name, "收货人:" + item.getFullName())
                .addOnClickListener(R.id.ll_xz)
                .addOnClickListener(R.id.tv_name);
            ((ImageView) helper.getView(R.id.iv_xz)).setImageResource(item.isXz() ? R.mipmap.duihao : R.mipmap.yuanhui);

            rvGoods = helper.itemView.findViewById(R.id.rv_goods);
            rvGoods.setLayoutManager(new LinearLayoutManager(mContext));
            // The inner list neither takes focus nor starts nested scrolling, which leaves
            // scrolling to the outer list.
            rvGoods.setFocusable(false);
            rvGoods.setNestedScrollingEnabled(false);
            // The outer position is captured at bind time and passed with every good click as
            // parentPos.
            adapterGood = new MyCartGoodAdapter(mContext, itemClick, item.getCartList(), helper.getAdapterPosition());
            adapterGood.bindToRecyclerView(rvGoods);
        } catch (Exception e) {
            // A failure is shown to the user as a toast with the exception message, then printed.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
