/*
 * Lists logistics tracking entries, each showing a message and a time built from its date and
 * clock parts joined by a space.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.LogisticsRoot;
import com.example.shopat.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @Description:物流列表
 */
public class MyRlLogisticsAdapter extends BaseQuickAdapter<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean, BaseViewHolder> {

    private Context mContext;

    public MyRlLogisticsAdapter(Context mContext, @Nullable List<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean> data) {
        super(R.layout.item_rl_logistics, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Position 0 gets the red dot and red line, and every other row gets grey ones, so
            // only the first entry in the list is highlighted.
            helper.setText(R.id.tv_title, item.getMessage())
                    .setText(R.id.tv_time, item.getTimeDate()+" "+item.getTimeClock())
                    .setBackgroundRes(R.id.v, helper.getAdapterPosition() == 0 ? R.drawable.yuan_style_hong : R.drawable.yuan_style_hui)
                    .setBackgroundRes(R.id.v_line,helper.getAdapterPosition() == 0 ? R.color.red : R.color.grey_ea);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
