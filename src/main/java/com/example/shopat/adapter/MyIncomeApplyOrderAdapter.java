/*
 * Binds the orders nested under one applicant: goods name, optional spec, quantity, commission,
 * update time, buyer phone and image. Its agree and refuse buttons call the ItemClick passed in at
 * construction with the holder's position in this inner list, the order and a flag string. This
 * lets the outer screen act on one order without going through BaseQuickAdapter's child-click
 * routing.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.IncomeApplyListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyIncomeApplyOrderAdapter extends BaseQuickAdapter<IncomeApplyListRoot.DataBean.ListBean.UserComListBean, BaseViewHolder> {
    private Context mContext;

    /**
     * Both button listeners below invoke this callback outside the try block, so it must be
     * non-null by the time a button is tapped.
     */
    private MyIncomeApplyOrderAdapter.ItemClick click;


    public MyIncomeApplyOrderAdapter(Context pContext, MyIncomeApplyOrderAdapter.ItemClick itemClick, @Nullable List<IncomeApplyListRoot.DataBean.ListBean.UserComListBean> data) {
        super(R.layout.item_income_apply_order, data);
        mContext = pContext;
        click = itemClick;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final IncomeApplyListRoot.DataBean.ListBean.UserComListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_spec, "规格:"+item.getSpec())
                    .setText(R.id.tv_good_num,"x"+item.getTotal())
                    .setText(R.id.tv_good_price,"佣金:"+item.getCom_price())
                    .setText(R.id.tv_good_time,item.getUpdate_at())
                    .setText(R.id.tv_name_from,"下单人:"+item.getPhone());
            // TextUtils.isEmpty treats null and "" alike, so a missing spec hides the whole spec
            // line instead of showing the label alone.
            helper.itemView.findViewById(R.id.tv_good_spec).setVisibility(TextUtils.isEmpty( item.getSpec())?View.GONE:View.VISIBLE);
            // Each bind sets a new listener that replaces the one from the row's previous item.
            // The position is read at tap time, so it reflects where the holder is now, or -1
            // (NO_POSITION) when the holder has no current position.
            helper.itemView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  click.onItemClickListener(helper.getAdapterPosition(),item,"agree");
                }
            });
            helper.itemView.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onItemClickListener(helper.getAdapterPosition(),item,"refuse");
                }
            });
            ImgUtils.loaderSquare(mContext,item.getImgurl(), helper.itemView.findViewById(R.id.iv_user_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * flag is "agree" or "refuse"; pos is the order's position within its inner list.
     */
    public interface ItemClick {
        public void onItemClickListener(int pos, IncomeApplyListRoot.DataBean.ListBean.UserComListBean userComListBean, String flag);
    }
}
