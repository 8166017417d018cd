/*
 * Binds account detail entries from a paged result to item_income_account_detail2 rows, showing
 * the goods name, full price, withdrawable commission and order number, with the image loaded
 * square. The tv_submit button is registered as a child click, so its handling lives in whichever
 * item-child-click listener the owning screen attaches.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.AccountDetailListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeAccountDetailAdapter extends BaseQuickAdapter<AccountDetailListRoot.DataBean.PageInfoBean.ListBean,BaseViewHolder> {

    private Context mContext;

    public MyIncomeAccountDetailAdapter(Context pContext, @Nullable List<AccountDetailListRoot.DataBean.PageInfoBean.ListBean> data) {
        super(R.layout.item_income_account_detail2, data);
        mContext = pContext;
    }



    @Override
    protected void convert(final BaseViewHolder helper, final AccountDetailListRoot.DataBean.PageInfoBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.addOnClickListener(R.id.tv_submit)
                    .setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + item.getAll_price_f())
                    .setText(R.id.tv_good_price_get, "可提现:¥" + item.getCom_price())
                    .setText(R.id.tv_order_num, "订单号:" + item.getOrder_sn());
            ImgUtils.loaderSquare(mContext,item.getImgurl(), helper.itemView.findViewById(R.id.iv_user_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
