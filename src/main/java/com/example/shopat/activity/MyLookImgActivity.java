/*
 * Full-screen image viewer that pages through the "images" string list from the intent, starting
 * at the "position" extra, with a counter in the form "current/total". The page-change listener
 * keeps currentPosition and the counter in step with the pager. Window fade transitions run on
 * entry and on exit.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.transition.Fade;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.adapter.MyImageAdapter;
import com.example.shopat.base.BaseActivity;

import java.util.ArrayList;

public class MyLookImgActivity extends BaseActivity {

    private MyImageAdapter imageAdapter;
    private ArrayList<String> images;
    private int currentPosition;

    private ViewPager vpImg;
    private TextView tvImgCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry and exit fades of 300 ms are set on the window before the layout is attached.
        getWindow().setEnterTransition(new Fade().setDuration(300));
        getWindow().setExitTransition(new Fade().setDuration(300));
        setContentView(R.layout.activity_look_img);
        init();
    }

    private void init() {
        setSwipeBackEnable(false);
        images = getIntent().getStringArrayListExtra("images");
        // Defaults to the first image when no position is passed.
        currentPosition = getIntent().getIntExtra("position", 0);
        vpImg = findViewById(R.id.vp_look_img);
        tvImgCount = findViewById(R.id.tv_img_count);
        // Because + runs left to right, currentPosition + 1 is added as numbers before the text is
        // joined, so index 0 of 5 images shows "1/5".
        tvImgCount.setText(currentPosition + 1 + "/" + images.size());
        imageAdapter = new MyImageAdapter(images, mContext, this);
        vpImg.setAdapter(imageAdapter);
        // Jumps straight to the starting page without a scroll animation.
        vpImg.setCurrentItem(currentPosition, false);
        vpImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The stored index is refreshed on every page change so the counter matches the
                // visible image.
                currentPosition = position;
                tvImgCount.setText(currentPosition + 1 + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Lets the window exit fade play as the activity closes.
        finishAfterTransition();
    }
}
