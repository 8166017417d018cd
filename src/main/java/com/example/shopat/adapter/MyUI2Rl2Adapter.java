/*
 * Binds one item per row with its name and loads its icon URL into the iv view through
 * ImgUtils.loaderSquare. Any exception is shown as a toast with its message and printed, so the
 * row may stay partly bound.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.ClassBigListRoot;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

public class MyUI2Rl2Adapter extends BaseQuickAdapter<ClassBigListRoot.DataBean.ListBean,BaseViewHolder> {

    private Context mContext;

    public MyUI2Rl2Adapter(Context mContext, @Nullable List<ClassBigListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_ui2_detail,data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBigListRoot.DataBean.ListBean item) {
        try{
            helper.setText(R.id.tv_name,item.getName());
            // The same context is used for the image loader and for the error toast.
            ImgUtils.loaderSquare(mContext,item.getIcon(),helper.getView(R.id.iv));

        }catch (Exception e){
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }

}
