/*
 * Binds each good of one group to the item_cart_good layout in a reduced form: the selection icon
 * and the quantity controls are hidden and a time line is shown. Only the delete icon goes to the
 * ItemClick callback, with the flag "delete"; taps on the image and title are registered with
 * addOnClickListener and so go through the adapter's item-child click handling.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.CartListRoot;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

public class MyCartInvalidGoodAdapter extends BaseQuickAdapter<CartListRoot.DataBean.CartListBean, BaseViewHolder> {

    private Context mContext;
    private ItemClick click;
    /**
     * Index of the owning group, fixed at construction and passed as parentPos.
     */
    private int parentPosition;

    public MyCartInvalidGoodAdapter(Context mContext, ItemClick click, @Nullable List<CartListRoot.DataBean.CartListBean> data, int parentPosition) {
        super(R.layout.item_cart_good, data);
        this.mContext = mContext;
        this.click = click;
        this.parentPosition = parentPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListRoot.DataBean.CartListBean item) {
        try {
            // These three visibility changes run on every bind so that the shared layout always
            // shows this reduced form.
            helper.itemView.findViewById(R.id.iv_xz).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.ll_num).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.tv_time).setVisibility(View.VISIBLE);
            // String concatenation turns getOpAt() into text whatever type it returns.
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_price, "¥" + item.getPrice())
                    .setText(R.id.tv_num, item.getNum())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_time,""+item.getOpAt())
                    .addOnClickListener(R.id.iv)
                    .addOnClickListener(R.id.tv_title)
                    .addOnClickListener(R.id.iv_delete);
            ImgUtils.loaderSquare(mContext, item.getImgUrl(), helper.getView(R.id.iv));
            helper.itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it matches the row's current place in
                    // the list.
                    click.onItemClickListener(helper.getAdapterPosition(), parentPosition, item, "delete");
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    public interface ItemClick {
        void onItemClickListener(int pos, int parentPos, CartListRoot.DataBean.CartListBean item, String flag);
    }
}
