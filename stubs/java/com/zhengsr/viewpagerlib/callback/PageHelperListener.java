// Stand-in for ViewPagerHelper 1.x PageHelperListener (not served): binds one data object to its inflated page.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public interface PageHelperListener {
    void getItemView(View view, Object data);
}
