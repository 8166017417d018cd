/*
 * Fills item_income_account_note rows from paged withdrawal records: goods name, full price,
 * withdrawable commission, user name, order number and a status label, plus a square image. No
 * child views are registered for clicks, so any tap handling must come from listeners the owner
 * sets on the adapter.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.AccountNoteListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeAccountNoteAdapter extends BaseQuickAdapter<AccountNoteListRoot.DataBean.PageBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyIncomeAccountNoteAdapter(Context pContext, @Nullable List<AccountNoteListRoot.DataBean.PageBean.ListBean> data) {
        super(R.layout.item_income_account_note, data);
        mContext = pContext;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final AccountNoteListRoot.DataBean.PageBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + item.getAll_price_f())
                    .setText(R.id.tv_good_price_get, "可提现:¥" + item.getCom_price())
                    .setText(R.id.tv_user_nick, item.getUserName())
                    .setText(R.id.tv_status, item.getStatus() == 1 ? "处理中" : "提现成功")
                    .setText(R.id.tv_order_num, "订单号:" + item.getOrder_sn());
            // The image goes into the view with id iv_user_img, which is looked up again on each
            // bind.
            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.itemView.findViewById(R.id.iv_user_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
