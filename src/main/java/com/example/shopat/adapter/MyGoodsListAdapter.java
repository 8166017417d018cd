/*
 * Binds each goods list entry to a row of item_goods_list: the name, the price after a yuan sign,
 * the sales count after a label, and a square image loaded through ImgUtils. BaseQuickAdapter
 * calls convert for every row as it is created or recycled, so each bind rewrites all four views.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.GoodsListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyGoodsListAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    int w;

    public MyGoodsListAdapter(Context pContext, @Nullable List<GoodsListRoot.DataBean.ListBean> data) {
        super(R.layout.item_goods_list, data);
        mContext = pContext;

        // Half the screen width less 30 pixels; on a 1080-pixel-wide screen this is 1080 / 2 - 30
        // = 510.
        w = pContext.getResources().getDisplayMetrics().widthPixels / 2 - 30;

    }


    @Override
    protected void convert(final BaseViewHolder helper, final GoodsListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + item.getPrice())
                    .setText(R.id.tv_good_sale_num, "销量：" + item.getNum_sale());

            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.getView(R.id.iv_good_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
