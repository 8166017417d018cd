/*
 * Shows a list of image address strings, each as a square image in its own row.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

/**
 * @Description:图片列表
 */
public class MyRlImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public MyRlImgAdapter(Context mContext, @Nullable List<String> data) {
        super(R.layout.item_rl_img, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            // The string goes straight to the square loader, and a load call that throws is shown
            // as a toast.
            ImgUtils.loaderSquare(mContext, item, helper.getView(R.id.iv));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
