/*
 * Shows the photo slots of a picker popup. Entries tagged "1" are taken images, loaded from a
 * local file and shown with a delete button, while any other entry shows a camera placeholder.
 * Frame and image sizes are fixed fractions of the screen width, computed once in the constructor.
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
import java.util.HashMap;
import java.util.List;

/**
 * @Description:拍照_选择图片Pop
 */
public class MyRlImgPopAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    private BaseActivity mContext;
    private int width;
    private FrameLayout.LayoutParams lp1;//方框布局参数
    private FrameLayout.LayoutParams lp2;//图片布局参数

    public MyRlImgPopAdapter(BaseActivity mContext, @Nullable List<HashMap<String, String>> data) {
        super(R.layout.item_rl_pop_image, data);
        this.mContext = mContext;

        //獲取手機寬：
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // On a 1080-wide screen the frame is 1080*150/720 = 225 pixels and the image 1080*140/720
        // = 210 pixels.
        lp1 = new FrameLayout.LayoutParams(width * 150 / 720, width * 150 / 720);//修改組件的寬
        lp1.gravity = Gravity.CENTER|Gravity.CENTER_HORIZONTAL;//居中
        lp2 = new FrameLayout.LayoutParams(width * 140 / 720, width * 140 / 720);
        lp2.gravity = Gravity.CENTER|Gravity.CENTER_HORIZONTAL;//居中
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        try {
            helper.getView(R.id.fl_v).setLayoutParams(lp1);
            helper.getView(R.id.iv_img).setLayoutParams(lp2);
            // The delete icon is registered for child clicks on every row but is visible only for
            // entries tagged "1".
            helper.addOnClickListener(R.id.iv_del)
                    .setVisible(R.id.iv_del,item.get("tag").equals("1"));
            if (item.get("tag").equals("1"))
            {
                // The "img" value is used as a local file path.
                ImgUtils.loaderSquare(mContext, new File(item.get("img")), helper.getView(R.id.iv_img));
            }else {
                helper.setImageResource(R.id.iv_img, R.mipmap.baojingxiangji);
            }
        } catch (Exception e) {
            // A map lacking the "tag" key fails at the first equals call and ends up here as a
            // toast.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
