/*
 * Binds each intro entry into item_team_intro, which holds two copies of the same content: a dark
 * block and a light block. Both copies always receive the entry's title, intro text and image.
 * convert then shows exactly one of them, chosen by the parity of the row's adapter position,
 * which gives alternating styles down the list.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.AboutTxtListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyHomeTeamIntroAdapter extends BaseQuickAdapter<AboutTxtListRoot.DataBean.ListBean,BaseViewHolder> {
    private Context mContext;
    private List<AboutTxtListRoot.DataBean.ListBean> data;
    public MyHomeTeamIntroAdapter(Context pContext, @Nullable List<AboutTxtListRoot.DataBean.ListBean> data) {
        super(R.layout.item_team_intro, data);
        mContext = pContext;
        this.data = data;
    }




    @Override
    protected void convert(final BaseViewHolder helper, final AboutTxtListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The intro text goes into the views whose ids are tv_about_time and tv_about_time2.
            helper.setText(R.id.tv_about_title, item.getTitle())
                    .setText(R.id.tv_about_time,item.getIntro())
                    .setText(R.id.tv_about_title2, item.getTitle())
                    .setText(R.id.tv_about_time2,item.getIntro());
            ImgUtils.loaderSquare(mContext,item.getImg(),helper.getView(R.id.iv_about_img));
            ImgUtils.loaderSquare(mContext,item.getImg(),helper.getView(R.id.iv_about_img2));
            // alternate between the dark and light layouts
            helper.itemView.findViewById(R.id.ll_black).setVisibility(helper.getAdapterPosition()%2==0?View.VISIBLE:View.GONE);
            // Both visibilities are set on every bind because holders are recycled. For position
            // 3, 3 % 2 = 1, so the dark block is hidden and the light one shown, undoing what an
            // earlier even-position bind left.
            helper.itemView.findViewById(R.id.ll_white).setVisibility(helper.getAdapterPosition()%2==0?View.GONE:View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
