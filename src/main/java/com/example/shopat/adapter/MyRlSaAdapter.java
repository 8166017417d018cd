/*
 * Binds saved shipping addresses: the name, the phone, a space-joined line of province, city,
 * county and street, and the default-address marker. It also registers the set-default, edit and
 * delete areas for BaseQuickAdapter's child-click listener.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.AddressRoot;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

public class MyRlSaAdapter extends BaseQuickAdapter<AddressRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyRlSaAdapter(Context context, @Nullable List<AddressRoot.DataBean> data) {
        super(R.layout.item_rl_sa, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressRoot.DataBean item) {
        try {
            // A getDefaultValue of 0 marks the default address: its tv_mrdz text turns red and
            // iv_mrdz shows morenhong. Any other value gives grey_33 text and the moren icon. Both
            // are set on every bind, so a recycled row loses a previous default look.
            helper.setText(R.id.tv_name, item.getFullName())
                    .setText(R.id.tv_tel, item.getPhone())
                    .setText(R.id.tv_address, item.getProvince() + " " + item.getCity() + " "
                            + item.getCounty() + " " + item.getAddress())
                    .setTextColor(R.id.tv_mrdz, item.getDefaultValue() == 0 ?
                            mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.grey_33))
                    .addOnClickListener(R.id.ll_mrdz)
                    .addOnClickListener(R.id.ll_edit)
                    .addOnClickListener(R.id.ll_del);
            ((ImageView) helper.getView(R.id.iv_mrdz)).setImageResource(item.getDefaultValue() == 0 ?
                    R.mipmap.morenhong : R.mipmap.moren);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
