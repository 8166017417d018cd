/*
 * Shows parameter name and value pairs, one per item_rl_text row.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.ParamRoot;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

public class MyRlTextAdapter extends BaseQuickAdapter<ParamRoot.ValueBean, BaseViewHolder> {

    /**
     * Used only for the error toast in convert.
     */
    private Context mContext;

    /**
     * Unlike the other constructor, this one passes no layout id to BaseQuickAdapter and leaves
     * mContext null.
     */
    public MyRlTextAdapter(@Nullable List<ParamRoot.ValueBean> data) {
        super(data);
    }

    public MyRlTextAdapter(Context context, @Nullable List<ParamRoot.ValueBean> data) {
        super(R.layout.item_rl_text, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParamRoot.ValueBean item) {
        try {
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_msg, item.getValue());
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
