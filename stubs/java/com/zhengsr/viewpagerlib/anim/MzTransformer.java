// Stand-in for ViewPagerHelper 1.x MzTransformer (not served): pages beside the current one shrink and fade a little.
package com.zhengsr.viewpagerlib.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

public class MzTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float off = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * off;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.3f * off);
    }
}
