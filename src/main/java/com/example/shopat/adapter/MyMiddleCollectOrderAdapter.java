/*
 * Binds one order row under a user in the collect list. It shows the product, unit, collect and
 * hand-in prices, the order number, shipping insurance, the buyer message, the image and a status
 * label from the numeric status code. When ss is "0" the row shows an operate bar with agree and
 * refuse buttons; any other value shows the status label instead. Taps on agree, refuse and the
 * product area call the ItemClick callback with the row position, the item and a type string:
 * "agree", "refuse" or "detail".
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.MiddleCollectListRoot;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMiddleCollectOrderAdapter extends BaseQuickAdapter<MiddleCollectListRoot.DataBean.ListBean.OrderListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Supplied by the parent adapter, this receives every agree, refuse and detail tap. It is
     * called from the click handlers, which run outside the try block in convert.
     */
    private ItemClick click;
    private String ss;

    public MyMiddleCollectOrderAdapter(Context mContext, ItemClick click, @Nullable List<MiddleCollectListRoot.DataBean.ListBean.OrderListBean> data,String ss) {
        super(R.layout.item_middle_collect_order, data);
        this.mContext = mContext;
        this.click = click;
        this.ss = ss;
    }

    @Override
    protected void convert(BaseViewHolder helper, MiddleCollectListRoot.DataBean.ListBean.OrderListBean item) {
        // Any exception before the listeners are set is caught, and the steps after it are
        // skipped. In that case a reused row keeps the listeners from its previous item, which
        // still report that earlier item.
        try {
            // Status codes fall into groups: 0 to 2 are reviewing, 3 to 5 are rejected, and 6, 7
            // and 8 each have their own state. For example, status 2 gives the reviewing label.
            // Codes 9 and 10 have their own labels, and any other code, for example 12, falls back
            // to the same label as 8.
            boolean reviewing = item.getStatus() == 0 || item.getStatus() == 1 || item.getStatus() == 2;
            boolean waitingShip = item.getStatus() == 6;
            boolean waitingReceive = item.getStatus() == 7;
            boolean finished = item.getStatus() == 8;
            boolean rejected = item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5;
            AutoUtils.autoSize(helper.itemView);
            // The operate bar and the status label are mutually exclusive. When ss is "0" the bar
            // shows and the label is hidden; when ss is, for example, "1" the reverse holds.
            helper.itemView.findViewById(R.id.ll_operate_order).setVisibility(ss.equals("0") ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.tv_examine_status).setVisibility(ss.equals("0") ? View.GONE : View.VISIBLE);
            // If the insurance flag is 0, shipping insurance shows a placeholder; otherwise it
            // shows post_insurance. A null or empty buyer message also shows the placeholder.
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_spec, "规格:" + item.getSpec())
                    .setText(R.id.tv_good_num, "x" + item.getTotal())
                    .setText(R.id.tv_good_price, "单价:" + item.getGoodPrice())
                    .setText(R.id.tv_collect, "收价:" + item.getShouPrice())
                    .setText(R.id.tv_out, "交价:" + item.getJiaoPrice())
                    .setText(R.id.tv_order_num,"订单号:"+item.getOrder_sn())
                    .setText(R.id.tv_fee, "运费险:" + (item.getInsurance() == 0 ? "无" : item.getPost_insurance()))
                    .setText(R.id.tv_examine_status,reviewing ? "审核中" : rejected ? "被拒绝" : waitingShip ? "待发货" : waitingReceive ? "待收货" : finished ? "已完成" : item.getStatus() == 9 ? "退货中" : item.getStatus() == 10 ? "退货成功" : "已完成")
                    .setText(R.id.tv_buyer_msg,"留言:"+(TextUtils.isEmpty(item.getBuyer_msg()) ? "无" : item.getBuyer_msg()))
                    .addOnClickListener(R.id.tv_agree)
                    .addOnClickListener(R.id.tv_refuse)
                    .addOnClickListener(R.id.ll_good_msg);
            // When the spec is null or empty the spec view is hidden, so the spec prefix is not
            // shown alone or followed by "null".
            helper.itemView.findViewById(R.id.tv_good_spec)
                    .setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.GONE : View.VISIBLE);
            // The position is read at tap time through getAdapterPosition, not captured at bind
            // time. It therefore reflects moves made after binding, and it can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            helper.itemView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.onItemClickListener(helper.getAdapterPosition(), item,"agree");
                }
            });
            helper.itemView.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.onItemClickListener(helper.getAdapterPosition(), item,"refuse");
                }
            });
            helper.itemView.findViewById(R.id.ll_good_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.onItemClickListener(helper.getAdapterPosition(), item,"detail");
                }
            });
            ImgUtils.loaderSquare(mContext,item.getImgurl(), helper.itemView.findViewById(R.id.iv_user_img));

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Callback for order-row taps. The type is "agree", "refuse" or "detail" as sent by convert,
     * and the position comes from getAdapterPosition at the moment of the tap.
     */
    public interface ItemClick{
        void onItemClickListener(int position,MiddleCollectListRoot.DataBean.ListBean.OrderListBean item,String type);
    }
}
