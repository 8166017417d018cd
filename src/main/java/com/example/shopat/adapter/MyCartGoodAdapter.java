/*
 * Binds each good of one cart group to an item_cart_good row and turns taps on the row's controls
 * into calls on an ItemClick callback. Each call carries the good's position in this list, the
 * group position given at construction, the good itself and a flag naming the action. Quantity
 * arrives as a string and is parsed to choose the minus and plus icons and to decide whether minus
 * is clickable.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.CartListRoot;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.ToastUtils;

import java.util.List;

public class MyCartGoodAdapter extends BaseQuickAdapter<CartListRoot.DataBean.CartListBean, BaseViewHolder> {

    private Context mContext;
    private ItemClick click;
    /**
     * Index of the group that owns this list, fixed for this adapter instance and passed on as
     * parentPos.
     */
    private int parentPosition;

    public MyCartGoodAdapter(Context mContext, ItemClick click, @Nullable List<CartListRoot.DataBean.CartListBean> data, int parentPosition) {
        super(R.layout.item_cart_good, data);
        this.mContext = mContext;
        this.click = click;
        this.parentPosition = parentPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListRoot.DataBean.CartListBean item) {
        try {
            // Quantity drives three checks: with num "1" minus is not clickable and shows jian2,
            // with "2" to "98" both buttons show their active icons, and with "99" or more plus
            // shows jia2; plus stays clickable in every case. A non-numeric num makes parseInt
            // throw, and the catch leaves icons, image and listeners unbound.
            helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_price, "¥" + item.getPrice())
                .setText(R.id.tv_num, item.getNum())
                    .setText(R.id.tv_spec, item.getSpec())
                .addOnClickListener(R.id.iv_xz)
                .addOnClickListener(R.id.iv_jian)
                .addOnClickListener(R.id.iv_add)
                    .addOnClickListener(R.id.iv)
                .addOnClickListener(R.id.tv_title)
                    .addOnClickListener(R.id.iv_delete)
                .getView(R.id.iv_jian).setClickable(Integer.parseInt(item.getNum()) > 1);
            ((ImageView) helper.getView(R.id.iv_xz)).setImageResource(item.isXz() ? R.mipmap.duihao : R.mipmap.yuanhui);
            ((ImageView) helper.getView(R.id.iv_jian)).setImageResource(Integer.parseInt(item.getNum()) > 1 ? R.mipmap.jian1 : R.mipmap.jian2);
            ((ImageView) helper.getView(R.id.iv_add)).setImageResource(Integer.parseInt(item.getNum()) < 99 ? R.mipmap.jia1 : R.mipmap.jia2);
            ImgUtils.loaderSquare(mContext, item.getImgUrl(), helper.getView(R.id.iv));
            // A View keeps one click listener, so these listeners replace any that the
            // addOnClickListener calls above may have set; taps on these six views go to the
            // ItemClick callback.
            helper.itemView.findViewById(R.id.iv_xz).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it reflects the row's current
                    // place in this list.
                    click.onItemClickListener(helper.getAdapterPosition(), parentPosition, item, "xz");
                }
            });
            helper.itemView.findViewById(R.id.iv_jian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onItemClickListener(helper.getAdapterPosition(), parentPosition, item, "reduce");
                }
            });
            // Setting the listener made minus clickable again: at a quantity of 1 it stays off.
            helper.getView(R.id.iv_jian).setClickable(Integer.parseInt(item.getNum()) > 1);
            helper.itemView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onItemClickListener(helper.getAdapterPosition(), parentPosition, item, "add");
                }
            });
            helper.itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onItemClickListener(helper.getAdapterPosition(), parentPosition, item, "delete");
                }
            });
            // The image and the title both report "detail", so the callback cannot tell them
            // apart.
            helper.itemView.findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onItemClickListener(helper.getAdapterPosition(), parentPosition, item, "detail");
                }
            });
            helper.itemView.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onItemClickListener(helper.getAdapterPosition(), parentPosition, item, "detail");
                }
            });
        } catch (Exception e) {
            // A failure, such as a non-numeric quantity, is shown as a toast with the exception's
            // message.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Callback for cart good actions; flag is one of "xz", "reduce", "add", "delete" or "detail".
     */
    public interface ItemClick {
        void onItemClickListener(int pos, int parentPos, CartListRoot.DataBean.CartListBean item, String flag);
    }
}
