/*
 * Binds the goods of one order group on the order confirmation screen and reports user input back
 * through the callbacks given to the constructor. Taps on the freight-insurance area go to
 * ItemClick, and edits of the buyer's note go to ItemTextChanged. Both callbacks carry the row
 * position and parentPosition, so the screen can find the good inside its group. Each bind reloads
 * the note from getMsg and the check icon from getIsSel, so an edit or tap survives rebinding only
 * if the callback writes it into the bean.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.OrderCreateListRoot;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the goods of one group in order confirmation; parentPosition is the index of that group in
 * the outer list and is passed back with every callback.
 */
public class MyRlOrderGoodAdapter extends BaseQuickAdapter<OrderCreateListRoot.DataBean.CartListBean, BaseViewHolder> {

    private Context mContext;
    private ItemTextChanged itemTextChanged;
    private ItemClick itemClick;
    private int parentPosition;
    public HashMap<Integer, String> contents = new HashMap<>();
    private List<OrderCreateListRoot.DataBean.CartListBean> data;

    public MyRlOrderGoodAdapter(Context context, ItemTextChanged itemTextChanged, ItemClick itemClick, int parentPosition, @Nullable List<OrderCreateListRoot.DataBean.CartListBean> data) {
        super(R.layout.item_rl_order_good, data);
        mContext = context;
        this.itemTextChanged = itemTextChanged;
        this.itemClick = itemClick;
        this.parentPosition = parentPosition;
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderCreateListRoot.DataBean.CartListBean item) {
        try {
            // An isSel of 0 shows the moren icon, and any other value shows the morenhong icon.
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getNum())
                    .setText(R.id.tv_price, "￥" + item.getPrice())
                    .setText(R.id.tv_fee, "购买运费险(" + item.getPost_insurance() + ")")
                    .setImageResource(R.id.iv_isSel, item.getIsSel() == 0 ? R.mipmap.moren : R.mipmap.morenhong);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.getView(R.id.iv_tx));
            helper.itemView.findViewById(R.id.ll_fee).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the isSel value as it was bound, not a flipped one, so the receiver
                    // decides the new state. The icon is set only in convert, so it changes only
                    // when the row is bound again.
                    itemClick.onItemClickListener(helper.getAdapterPosition(), parentPosition, item.getIsSel(), "isSel");
                }
            });
            EditText et_notice = helper.itemView.findViewById(R.id.et_notice);
            // A message of exactly "0" marks the note as required; null, empty or any other value
            // gives the optional hint.
            et_notice.setHint(!TextUtils.isEmpty(item.getMessage()) && item.getMessage().equals("0") ?
                    "请输入留言内容(必填)" : "请输入留言内容(选填)");
            // The watcher of an earlier bind is removed before the item's own note is shown, so a
            // recycled EditText keeps one watcher and no other item's note.
            et_notice.removeTextChangedListener((TextWatcher) et_notice.getTag());
            // This is set while no watcher is attached, so loading the stored note does not fire
            // ItemTextChanged as if the user had typed it.
            et_notice.setText(item.getMsg());
            // Each bind makes a fresh watcher that holds this holder, and keeps it in the tag so
            // the next bind of this EditText can find and remove it.
            et_notice.setTag(new MyTextChangedListener(helper, contents));
            et_notice.addTextChangedListener((TextWatcher) et_notice.getTag());
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    public interface ItemTextChanged {
        void onItemTextChangedListener(int position, int parentPosition, String content, String type);
    }

    public interface ItemClick {
        void onItemClickListener(int position, int parentPosition, int isSel, String type);
    }

    public class MyTextChangedListener implements TextWatcher {
        public BaseViewHolder holder;
        public HashMap<Integer, String> contents;

        public MyTextChangedListener(BaseViewHolder holder, HashMap<Integer, String> contents) {
            this.holder = holder;
            this.contents = contents;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {
            if (holder != null && contents != null) {
                // The position is read at edit time rather than captured at bind time, so it stays
                // right after rows move; a detached holder gives RecyclerView.NO_POSITION, which
                // is -1.
                int adapterPosition = holder.getAdapterPosition();
                Log.d(TAG, "adapterPosition===================" + adapterPosition + "------position------" + parentPosition + "------et------" + editable.toString());
                itemTextChanged.onItemTextChangedListener(holder.getAdapterPosition(), parentPosition, editable.toString(), "textChange");

            }
        }
    }
}
