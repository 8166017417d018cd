/*
 * Declares an adapter over cart groups that inflates item_cart rows, but its convert fills
 * nothing, so each row keeps the layout's default content and registers no clicks.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.CartListRoot;

import java.util.List;

public class MyCartAdapterCopy extends BaseQuickAdapter<CartListRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyCartAdapterCopy(Context mContext, @Nullable List<CartListRoot.DataBean> data) {
        super(R.layout.item_cart, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListRoot.DataBean item) {
    }
}
