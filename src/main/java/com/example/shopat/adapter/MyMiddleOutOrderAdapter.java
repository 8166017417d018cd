/*
 * Renders one order of a collected entry into an item_middle_out_order row, with the product image
 * loaded through ImgUtils. The row shows product name, spec, quantity, prices, order number,
 * freight insurance, buyer message and a status label. Taps on the ll_good_msg area call the
 * ItemClick supplied through MyMiddleOutAdapter with the row position, the order and the flag
 * "detail".
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.MiddleCollectListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

@SuppressWarnings("all")
public class MyMiddleOutOrderAdapter extends BaseQuickAdapter<MiddleCollectListRoot.DataBean.ListBean.OrderListBean, BaseViewHolder> {

    private Context mContext;
    private ItemClick click;

    public MyMiddleOutOrderAdapter(Context context, ItemClick itemClick, @Nullable List<MiddleCollectListRoot.DataBean.ListBean.OrderListBean> data) {
        super(R.layout.item_middle_out_order, data);
        this.mContext = context;
        this.click = itemClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MiddleCollectListRoot.DataBean.ListBean.OrderListBean item) {
        try {
            // The status code is folded into two flags first: 0, 1 or 2 sets isExamine, 3, 4 or 5
            // sets isRefuse, and any other code leaves both false.
            boolean isExamine = false, isRefuse = false;
            if (item.getStatus() == 0 || item.getStatus() == 1 || item.getStatus() == 2) {
                isExamine = true;
            }
            if (item.getStatus() == 6) {
            }
            if (item.getStatus() == 7) {
            }
            if (item.getStatus() == 8) {
            }
            if (item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5) {
                isRefuse = true;
            }
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                    .setText(R.id.tv_good_num, "x" + item.getTotal())
                    .setText(R.id.tv_good_price, "单价:" + item.getGoodPrice())
                    .setText(R.id.tv_collect, "收价:" + item.getShouPrice())
                    .setText(R.id.tv_out, "交价:" + item.getJiaoPrice())
                    .setText(R.id.tv_order_num, "订单号:" + item.getOrder_sn())
                    .setText(R.id.tv_fee, "运费险:" + (item.getInsurance() == 0 ? "无" : item.getPost_insurance()))
                    .setText(R.id.tv_examine_status, isExamine ? "审核中" : isRefuse ? "被拒绝" : item.getStatus() == 6 ? "待发货" : item.getStatus() == 7 ? "待收货" : item.getStatus() == 8 ? "已完成" : item.getStatus() == 9 ? "退货中" : item.getStatus() == 10 ? "退货成功" : "已完成")
                    .setText(R.id.tv_buyer_msg, "留言:" + (TextUtils.isEmpty(item.getBuyer_msg()) ? "无" : item.getBuyer_msg()))
                    .addOnClickListener(R.id.ll_good_msg);
            // The spec line is hidden when the spec is null or empty, so the 规格: prefix never
            // shows on its own.
            helper.itemView.findViewById(R.id.tv_good_spec).setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.itemView.<ImageView>findViewById(R.id.iv_user_img));
            helper.itemView.findViewById(R.id.ll_good_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at tap time, so the position is the row's
                    // current place in the list.
                    click.onItemClickListener(helper.getAdapterPosition(), item, "detail");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the screen and shared with MyMiddleOutAdapter. flag names the tapped area,
     * which this adapter only sets to detail.
     */
    public interface ItemClick {
        void onItemClickListener(int pos, MiddleCollectListRoot.DataBean.ListBean.OrderListBean item, String flag);
    }
}
