/*
 * Binds order products to rows showing name, spec, quantity prefixed by X, price prefixed by a
 * currency sign, and a square icon.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.GoodDetailRoot;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

/**
 * @Description:订单商品
 */
public class MyRlOrderAdapterCopy extends BaseQuickAdapter<GoodDetailRoot.DataBean.ProductListBean, BaseViewHolder> {

    private Context mContext;

    public MyRlOrderAdapterCopy(Context mContext, @Nullable List<GoodDetailRoot.DataBean.ProductListBean> data) {
        super(R.layout.item_rl_order, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailRoot.DataBean.ProductListBean item) {
        try {
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_num, "X" + item.getBuyNum())
                    .setText(R.id.tv_price, "￥" + item.getPrice());

            // The icon loads after the texts, so a failure while setting the texts skips the image
            // load as well.
            ImgUtils.loaderSquare(mContext, item.getIcon(), helper.getView(R.id.iv_tx));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
