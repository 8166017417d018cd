/*
 * Shows the title of each HomeSystemNoticeRoot entry in an item_rl_notice row.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.HomeSystemNoticeRoot;
import com.example.shopat.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

@SuppressWarnings("all")
public class MyNoticeListAdapter extends BaseQuickAdapter<HomeSystemNoticeRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyNoticeListAdapter(Context context, @Nullable List<HomeSystemNoticeRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_notice, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSystemNoticeRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Only the title is bound, so any other view in item_rl_notice keeps its layout
            // content.
            helper.setText(R.id.tv_title, item.getTitle());
        } catch (Exception e) {
            // Unlike the other adapters here, a binding failure is also shown to the user as a
            // toast carrying the exception message, besides the stack trace.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
