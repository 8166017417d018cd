/*
 * Binds each entry of the list to an item_achieve_person row, writing name, price, quantity,
 * creation time and all-price into text views and loading the image url as a square picture; a
 * failure is only printed.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.AchievePersonListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyAchievePersonAdapter extends BaseQuickAdapter<AchievePersonListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyAchievePersonAdapter(Context mContext, @Nullable List<AchievePersonListRoot.DataBean.ListBean> data) {
        super(R.layout.item_achieve_person, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AchievePersonListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Prefixes shape the text: a price of 12.5 shows as ¥12.5, a total of 3 as x3, and the
            // all-price follows a label and a line break so it sits on its own line.
            helper.setText(R.id.tv_good_name, item.getName())
                .setText(R.id.tv_good_price, "¥" + item.getPrice())
                .setText(R.id.tv_good_num, "x" + item.getTotal())
                .setText(R.id.tv_good_time, item.getCreateAt())
                    .setText(R.id.tv_total,"总价:\n"+item.getAllPrice());
            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
