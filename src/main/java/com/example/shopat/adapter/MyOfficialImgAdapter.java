/*
 * Shows the images of one official post as square thumbnails in item_img cells, one URL string per
 * cell. curPos, the parent row index supplied by the caller, is fixed at construction. A tap
 * therefore reports both the image index and the parent row to ItemClick with the flag look.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOfficialImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    private List<Bitmap> bitmaps;

    /**
     * Set once from the caller and never updated, so it keeps the parent position it had when this
     * adapter was built.
     */
    private int curPos;
    private ItemClick click;

    public MyOfficialImgAdapter(Context context, ItemClick click, int curPos, @Nullable List<String> data) {
        super(R.layout.item_img, data);
        mContext = context;
        this.click = click;
        this.curPos = curPos;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        try {
            // Replaced by a new empty list on every bind, so getBitmap returns the list from the
            // latest bind.
            bitmaps = new ArrayList<>();
            AutoUtils.autoSize(helper.itemView);
            ImgUtils.loaderSquare(mContext, item, helper.<ImageView>getView(R.id.iv_evaluate));

            helper.itemView.findViewById(R.id.iv_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // posImg is this cell's adapter position at tap time, and posItem is the
                    // stored curPos.
                    click.onItemClickListener(helper.getAdapterPosition(), curPos, "look");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Bitmap> getBitmap() {
        return bitmaps;
    }

    /**
     * Implemented by the screen and passed through MyOfficialListAdapter into each nested image
     * adapter.
     */
    public interface ItemClick {
        void onItemClickListener(int posImg, int posItem, String flag);
    }
}
