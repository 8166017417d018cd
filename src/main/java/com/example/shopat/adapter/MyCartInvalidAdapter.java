/*
 * Binds each cart group to the same item_cart layout as the cart list, but hides the row's
 * selection area and left-aligns the name. Every bind nests a new MyCartInvalidGoodAdapter list of
 * the group's goods, sharing one MyCartInvalidGoodAdapter.ItemClick callback and passing this
 * row's adapter position as the group index.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.CartListRoot;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

public class MyCartInvalidAdapter extends BaseQuickAdapter<CartListRoot.DataBean, BaseViewHolder> {

    private Context mContext;
    private RecyclerView rvGoods;
    private MyCartInvalidGoodAdapter adapterGood;
    private MyCartInvalidGoodAdapter.ItemClick itemClick;

    public MyCartInvalidAdapter(Context mContext, MyCartInvalidGoodAdapter.ItemClick itemClick, @Nullable List<CartListRoot.DataBean> data) {
        super(R.layout.item_cart, data);
        this.mContext = mContext;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListRoot.DataBean item) {
        try {
            // Hiding the selection area and left-aligning the name set this row apart from the
            // same layout as bound by the cart adapter.
            helper.itemView.findViewById(R.id.ll_xz).setVisibility(View.GONE);
            ((TextView) helper.itemView.findViewById(R.id.tv_name)).setGravity(Gravity.LEFT);
            helper.setText(R.id.tv_name, "收货人:" + item.getFullName())
                    .addOnClickListener(R.id.ll_xz)
                    .addOnClickListener(R.id.tv_name);

            rvGoods = helper.itemView.findViewById(R.id.rv_goods);
            rvGoods.setLayoutManager(new LinearLayoutManager(mContext));
            rvGoods.setFocusable(false);
            // The inner list neither takes focus nor starts nested scrolling, which leaves
            // scrolling to the outer list.
            rvGoods.setNestedScrollingEnabled(false);
            adapterGood = new MyCartInvalidGoodAdapter(mContext, itemClick, item.getCartList(), helper.getAdapterPosition());
            adapterGood.bindToRecyclerView(rvGoods);
        } catch (Exception e) {
            // Failures are shown as a toast with the exception message and printed.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
