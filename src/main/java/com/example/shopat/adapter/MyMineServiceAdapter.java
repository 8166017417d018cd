/*
 * Fills item_rl_main cells from MineServiceRoot entries with a title, an icon loaded through
 * ImgUtils and a count badge.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.MineServiceRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

@SuppressWarnings("all")
public class MyMineServiceAdapter extends BaseQuickAdapter<MineServiceRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyMineServiceAdapter(Context context, @Nullable List<MineServiceRoot.DataBean> data) {
        super(R.layout.item_rl_main, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineServiceRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The badge tv_num is visible only for counts above 0, so 0 or a negative count hides
            // it.
            helper.itemView.findViewById(R.id.tv_num).setVisibility(item.getNum() > 0 ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv, item.getTitle())
                    .setText(R.id.tv_num, item.getNum() > 99 ? "99+" : String.valueOf(item.getNum()));
            ImgUtils.loaderSquare(mContext, item.getImg(), helper.<ImageView>getView(R.id.iv));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
