/*
 * Binds one commission order row in the income record detail list. It fills the product name,
 * spec, quantity, commission, update time, buyer phone and image. Every row shows the same fixed
 * status label, whatever the item contains.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.IncomeRecordDetailRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeRecordDetailAdapter extends BaseQuickAdapter<IncomeRecordDetailRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyIncomeRecordDetailAdapter(Context mContext, @Nullable List<IncomeRecordDetailRoot.DataBean.ListBean> data) {
        super(R.layout.item_income_record_detail, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeRecordDetailRoot.DataBean.ListBean item) {

        // Any exception is caught and printed, and the remaining steps are skipped, so a reused
        // row can keep its earlier spec visibility and image.
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                    .setText(R.id.tv_good_num, "x" + item.getTotal())
                    .setText(R.id.tv_good_price, "佣金:" + item.getCom_price())
                    .setText(R.id.tv_good_time, item.getUpdate_at())
                    .setText(R.id.tv_status, "提现成功")
                    .setText(R.id.tv_name_from, "下单人:" + item.getPhone());
            // When the spec is null or empty the spec view is hidden, so the prefix set above
            // never appears alone or followed by "null".
            helper.itemView.findViewById(R.id.tv_good_spec)
                    .setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);
            ImgUtils.loaderSquare(mContext,item.getImgurl(), helper.itemView.findViewById(R.id.iv_user_img));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
