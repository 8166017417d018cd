/*
 * Fills item_goods_list rows from goods search results, using the same layout and view ids as the
 * plain goods list but a different bean, whose sales count comes from getNumSale. convert runs for
 * each row as it is bound or recycled and rewrites every view.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.GoodsListSearchRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyGoodsListSearchAdapter extends BaseQuickAdapter<GoodsListSearchRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    int w;

    public MyGoodsListSearchAdapter(Context pContext, @Nullable List<GoodsListSearchRoot.DataBean.ListBean> data) {
        super(R.layout.item_goods_list, data);
        mContext = pContext;

        w = pContext.getResources().getDisplayMetrics().widthPixels / 2 - 30;

    }


    @Override
    protected void convert(final BaseViewHolder helper, final GoodsListSearchRoot.DataBean.ListBean item) {
        // Any exception thrown while binding is printed, and the row's remaining views keep
        // whatever an earlier bind left in them.
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + item.getPrice() )
                    .setText(R.id.tv_good_sale_num, "销量："+item.getNumSale());

            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.getView(R.id.iv_good_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
