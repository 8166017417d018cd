/*
 * Binds each OfficialListRoot post into an item_official_item row with its text and a three-column
 * grid of images built by a nested MyOfficialImgAdapter. The images field is a comma-separated
 * string split into URLs. The row's adapter position goes to the nested adapter so image taps can
 * name their post. Taps on tv_share, tv_save and tv_copy go through the child-click listener.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.root.OfficialListRoot;
import com.example.shopat.utils.RecyclerItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Arrays;
import java.util.List;

public class MyOfficialListAdapter extends BaseQuickAdapter<OfficialListRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private MyOfficialImgAdapter.ItemClick itemClick;

    public MyOfficialListAdapter(Context context, MyOfficialImgAdapter.ItemClick itemClick, @Nullable List<OfficialListRoot.DataBean.ListBean> data) {
        super(R.layout.item_official_item, data);
        this.mContext = context;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OfficialListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_content, item.getContent())
                    .addOnClickListener(R.id.tv_share)
                    .addOnClickListener(R.id.tv_save)
                    .addOnClickListener(R.id.tv_copy);
            // Null or empty content hides the text view rather than leaving a blank area above the
            // images.
            helper.itemView.findViewById(R.id.tv_content).setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
            RecyclerView rl = helper.getView(R.id.rl_img);
            // Three spans put three images on each grid line, so seven images take three lines.
            GridLayoutManager gm = new GridLayoutManager(mContext, 3);
            // A recycled row keeps its decoration, so it is added on the first bind only.
            if (rl.getItemDecorationCount() == 0) rl.addItemDecoration(new RecyclerItemDecoration(5, 3));
            rl.setLayoutManager(gm);
            rl.setFocusable(false);
            rl.setNestedScrollingEnabled(false);
            // "a,b,c" splits into three URLs and "" into one empty entry. "," splits into no
            // entries because trailing empty strings are dropped. A null images value throws into
            // the catch.
            List<String> imgs = Arrays.asList(item.getImages().split(","));
            // The size check skips building a nested adapter when splitting left no entries, as
            // for ",".
            if (imgs != null && imgs.size() > 0) {
                // helper.getAdapterPosition() is read now, so the image adapter's curPos is this
                // row's index at bind time.
                MyOfficialImgAdapter adapter = new MyOfficialImgAdapter(mContext, itemClick, helper.getAdapterPosition(), imgs);
                adapter.bindToRecyclerView(rl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
