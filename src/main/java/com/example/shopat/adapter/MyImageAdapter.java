/*
 * Pages through a list of image strings for a full-screen viewer. Each page is a fresh ImageView
 * filled by ImgUtils.loader, added to the pager container, and removed again in destroyItem. A tap
 * closes the hosting activity with its transition, and a long press opens a PopupSaveImg for that
 * page's image.
 */
package com.example.shopat.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.popup.PopupSaveImg;
import com.example.shopat.utils.ImgUtils;

import java.util.ArrayList;

/**
 * 查看大图的ViewPager适配器，点击图片关闭页面，长按图片保存
 */
public class MyImageAdapter extends PagerAdapter {

    private ArrayList<String> images;
    private Context mContext;
    /**
     * Must be a BaseActivity, because the long-press handler casts it to one.
     */
    private Activity activity;

    public MyImageAdapter(ArrayList<String> images, Context mContext, Activity activity) {
        this.images = images;
        this.mContext = mContext;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read live from the list, so a change to the list needs notifyDataSetChanged
        // before the pager sees it.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches only its
        // own view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImgUtils.loader(mContext, images.get(position), iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finishAfterTransition();
            }
        });
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new PopupSaveImg((BaseActivity) activity, R.layout.activity_look_img, images.get(position)).onStart();
                // Returning true consumes the long press, so the tap handler does not also close
                // the activity.
                return true;
            }
        });
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
