/*
 * Binds one row per user in the income record list. It shows the name, the order count taken from
 * getNumber(), a level label, the total amount and the avatar image.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.IncomeRecordListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeRecordAdapter extends BaseQuickAdapter<IncomeRecordListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyIncomeRecordAdapter(Context mContext, @Nullable List<IncomeRecordListRoot.DataBean.ListBean> data) {
        super(R.layout.item_income_record, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeRecordListRoot.DataBean.ListBean item) {
        // Any exception is caught and printed, and the steps after it are skipped, which leaves
        // the avatar unloaded.
        try {
            AutoUtils.autoSize(helper.itemView);
            // The level label is written into tv_time. Levels 0, 1, 2 and 9 map to fixed labels in
            // parentheses, and any other value, for example 3, shows the fallback label.
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_num_all, "订单总数:" + item.getNumber())
                    .setText(R.id.tv_time, "(" + (item.getLevel() == 0 ? "分销商":item.getLevel() == 1 ? "核心" :item.getLevel() == 2 ? "联创":item.getLevel() == 9 ? "平台":"未知") + ")")
                    .setText(R.id.tv_total_money, "总额:" + item.getAllPrice());
            ImgUtils.loaderSquare(mContext,item.getAvator(), helper.itemView.findViewById(R.id.iv_user_img));

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
