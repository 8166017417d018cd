/*
 * Shows picked images from local file paths as square thumbnails with a delete button. The frame
 * and image sizes are fixed fractions of the screen width, computed once in the constructor and
 * shared by every row.
 */
package com.example.shopat.adapter;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class MyRlImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private BaseActivity mContext;
    private int width;
    private FrameLayout.LayoutParams lp1;//方框布局参数
    private FrameLayout.LayoutParams lp2;//图片布局参数

    public MyRlImageAdapter(BaseActivity mContext, @Nullable List<String> data) {
        super(R.layout.item_rl_image, data);
        this.mContext = mContext;

        //獲取手機寬：
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // Sizes scale from a 720-pixel reference: on a 1080-wide screen the frame is 1080*165/720
        // = 247 and the image 1080*155/720 = 232, multiplying first so integer division keeps
        // precision.
        lp1 = new FrameLayout.LayoutParams(width * 165 / 720, width * 165 / 720);//修改組件的寬
        lp1.gravity = Gravity.CENTER|Gravity.CENTER_HORIZONTAL;//居中
        lp2 = new FrameLayout.LayoutParams(width * 155 / 720, width * 155 / 720);
        lp2.gravity = Gravity.CENTER|Gravity.CENTER_HORIZONTAL;//居中
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            helper.getView(R.id.fl_v).setLayoutParams(lp1);
            helper.getView(R.id.iv_img).setLayoutParams(lp2);
            // Registers the delete icon so its taps reach the adapter's child-click listener along
            // with the row position.
            helper.addOnClickListener(R.id.iv_del);
            // Each item is treated as a local file path, not a URL.
            ImgUtils.loaderSquare(mContext, new File(item), helper.getView(R.id.iv_img));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
