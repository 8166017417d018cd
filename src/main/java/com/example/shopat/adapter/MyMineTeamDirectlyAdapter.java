/*
 * Lists MineTeamDirectlyRoot members using the same item_mine_team layout and the same bindings as
 * MyMineTeamAdapter. Each row shows name, level label, the first ten characters of createAt and
 * avatar, and the people count always reads 人数:0.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.MineTeamDirectlyRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

@SuppressWarnings("all")
public class MyMineTeamDirectlyAdapter extends BaseQuickAdapter<MineTeamDirectlyRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyMineTeamDirectlyAdapter(Context context, @Nullable List<MineTeamDirectlyRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_team, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineTeamDirectlyRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_user_nick, item.getName())
                    .setText(R.id.tv_user_level, "(" + (item.getLevel() == 0 ? "分销商" : item.getLevel() == 1 ? "核心" : item.getLevel() == 2 ? "联创" : "未知") + ")")
                    .setText(R.id.tv_total_money, "人数:0")
                    .setText(R.id.tv_time, item.getCreateAt().substring(0, 10));
            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.itemView.<ImageView>findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
