/*
 * Recolours a title bar as the page's NestedScrollView moves inside a CoordinatorLayout. The title
 * turns black once the scroll view's top is at or above half the banner's measured height, and
 * white below that. tv_title, iv_back and banner are looked up on every change, so the layout must
 * contain all three. The back icon is set to the same image each time.
 */
package com.example.shopat.behavior;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.shopat.R;
import com.youth.banner.Banner;

public class GoodsBehavior extends CoordinatorLayout.Behavior<View> {

    public GoodsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        TextView tv_title = parent.findViewById(R.id.tv_title);
        ImageView iv_back = parent.findViewById(R.id.iv_back);
        Banner banner = parent.findViewById(R.id.banner);
        boolean change;
        // Integer division sets the threshold, e.g. a 600 px banner gives 300: top 300 gives black
        // and top 301 gives white.
        if (dependency.getTop()<=banner.getMeasuredHeight()/2){
            change = true;
        }else {
            change = false;
        }
        iv_back.setImageResource(R.mipmap.back_good);
        tv_title.setTextColor(Color.parseColor(change?"#000000":"#ffffff"));
        // The base Behavior returns false, reporting that the child's size or position was not
        // changed.
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
