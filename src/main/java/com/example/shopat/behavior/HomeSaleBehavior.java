/*
 * Switches a title bar between dark and light as the page's NestedScrollView moves inside a
 * CoordinatorLayout. At or above half the banner image's measured height, the title turns black
 * and the back icon becomes black_left. Below that, the title is white and the icon white_left.
 * tv_title, iv_back and banner are looked up on every change, so the layout must contain them.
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

public class HomeSaleBehavior extends CoordinatorLayout.Behavior<View> {

    public HomeSaleBehavior(Context context, AttributeSet attrs) {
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
        ImageView banner = parent.findViewById(R.id.banner);
        boolean change;
        // Integer division truncates the threshold, e.g. a 401 px banner gives 200, so a top of
        // 200 switches to dark and 201 stays light.
        if (dependency.getTop()<=banner.getMeasuredHeight()/2){
            change = true;
        }else {
            change = false;
        }
        // The icon follows the same flag as the title colour, so both switch together at the
        // threshold.
        iv_back.setImageResource(change?R.mipmap.black_left:R.mipmap.white_left);
        tv_title.setTextColor(Color.parseColor(change?"#000000":"#ffffff"));
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
