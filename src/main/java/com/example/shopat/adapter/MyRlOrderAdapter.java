/*
 * Lists the orders being created, each row showing the receiver's name, phone and address plus a
 * nested goods list. Each row builds a MyRlOrderGoodAdapter with the text-change and click
 * callbacks passed in and the row's own position. That position lets callbacks from the goods list
 * tell which order they belong to.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.OrderCreateListRoot;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

/**
 * @Description:订单列表
 */
public class MyRlOrderAdapter extends BaseQuickAdapter<OrderCreateListRoot.DataBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Reassigned on every bind, so these fields hold only the most recently bound row's list and
     * adapter.
     */
    private RecyclerView rvGood;
    private MyRlOrderGoodAdapter goodAdapter;
    private MyRlOrderGoodAdapter.ItemTextChanged itemTextChanged;
    private MyRlOrderGoodAdapter.ItemClick itemClick;

    public MyRlOrderAdapter(Context mContext,MyRlOrderGoodAdapter.ItemTextChanged itemTextChanged,MyRlOrderGoodAdapter.ItemClick itemClick,@Nullable List<OrderCreateListRoot.DataBean> data) {
        super(R.layout.item_rl_order, data);
        this.mContext = mContext;
        this.itemTextChanged = itemTextChanged;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCreateListRoot.DataBean item) {
        try {
            // The address is province, city, county and street joined with no separator.
            helper.setText(R.id.tv_name, "收货人: " + item.getFullName())
                    .setText(R.id.tv_tel, item.getPhone())
                    .setText(R.id.tv_address,"收货地址: "+item.getProvince()+item.getCity()+item.getCounty()+item.getAddress());

            rvGood = helper.itemView.findViewById(R.id.rl);
            rvGood.setLayoutManager(new LinearLayoutManager(mContext));
            // The nested list cannot take focus and does not scroll on its own, which leaves
            // scrolling to the outer list.
            rvGood.setFocusable(false);
            rvGood.setNestedScrollingEnabled(false);
            // The order position is read at bind time and handed to the goods adapter once.
            goodAdapter = new MyRlOrderGoodAdapter(mContext,itemTextChanged,itemClick,helper.getAdapterPosition(),item.getCartList());
            goodAdapter.bindToRecyclerView(rvGood);

        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
