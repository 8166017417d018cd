/*
 * Binds one feedback entry per row: its creation time, its content and a status that depends on
 * whether reply text is present. An empty reply hides ll_reply and shows "未回复" in red; any other
 * reply shows the block with "已回复" in the agree colour and fills tv_reply. Exceptions are only
 * printed.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.SuggestListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MySuggestAdapter extends BaseQuickAdapter<SuggestListRoot.DataBean.ListBean,BaseViewHolder> {

    private Context mContext;

    public MySuggestAdapter(Context mContext, @Nullable List<SuggestListRoot.DataBean.ListBean> data) {
        super(R.layout.item_suggest_list,data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SuggestListRoot.DataBean.ListBean item) {
        try{
            AutoUtils.autoSize(helper.itemView);
            // TextUtils.isEmpty treats null and "" alike, so both hide the reply block; the same
            // test picks the status text and colour below.
            helper.itemView.findViewById(R.id.ll_reply).setVisibility(TextUtils.isEmpty(item.getReply())?View.GONE:View.VISIBLE);
            helper.setText(R.id.tv_time,item.getCreateAt())
                    .setText(R.id.tv_status,TextUtils.isEmpty(item.getReply())?"未回复":"已回复")
                    .setTextColor(R.id.tv_status,mContext.getResources().getColor(TextUtils.isEmpty(item.getReply())?R.color.red:R.color.agree))
                    .setText(R.id.tv_content,item.getContent())
                    .setText(R.id.tv_reply,item.getReply());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
