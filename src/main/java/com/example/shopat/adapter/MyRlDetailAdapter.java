/*
 * Lists product parameters: each row shows a parameter name and nests a vertical list of its
 * values rendered by MyRlTextAdapter.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.ParamRoot;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

/**
 * @Description:商品参数
 */
public class MyRlDetailAdapter extends BaseQuickAdapter<ParamRoot, BaseViewHolder> {

    private Context mContext;

    public MyRlDetailAdapter(Context mContext, @Nullable List<ParamRoot> data) {
        super(R.layout.item_rl_detail, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParamRoot item) {
        try {
            helper.setText(R.id.tv_text, item.getName());
            // A fresh child adapter and layout manager are built on every bind, so a recycled row
            // never keeps the previous parameter's values.
            MyRlTextAdapter adapter = new MyRlTextAdapter(mContext, item.getValue());
            RecyclerView rl = helper.getView(R.id.rl);
            LinearLayoutManager lm = new LinearLayoutManager(mContext);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            rl.setLayoutManager(lm);
            rl.setAdapter(adapter);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
