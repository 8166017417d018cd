/*
 * Shows each question in the user's question list as a row with only its title, reusing the notice
 * row layout.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.MineQuestionListRoot;
import com.example.shopat.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @Description:我的问题列表
 */
public class MyQuestionListAdapter extends BaseQuickAdapter<MineQuestionListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyQuestionListAdapter(Context mContext, @Nullable List<MineQuestionListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_notice, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineQuestionListRoot.DataBean.ListBean item) {
        try {
            // AutoLayout sizing is applied to the row view before its text is set.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title,item.getTitle());
        } catch (Exception e) {
            // A failure while binding is reported as a toast and a stack trace rather than
            // crashing the list.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
