/*
 * Binds each entry of a list to an item_about_txt row: the row is rescaled for the screen, then
 * title and creation time go into two text views and the image url is loaded as a square picture
 * into the row's image view.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.AboutTxtListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyAboutTxtAdapter extends BaseQuickAdapter<AboutTxtListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private List<AboutTxtListRoot.DataBean.ListBean> data;

    public MyAboutTxtAdapter(Context mContext, @Nullable List<AboutTxtListRoot.DataBean.ListBean> data) {
        super(R.layout.item_about_txt, data);
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AboutTxtListRoot.DataBean.ListBean item) {
        // Any exception while binding is only printed, so a failing row keeps whatever its views
        // already showed.
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_about_title, item.getTitle())
                    .setText(R.id.tv_about_time, item.getCreateAt());
            ImgUtils.loaderSquare(mContext, item.getImg(), helper.getView(R.id.iv_about_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
