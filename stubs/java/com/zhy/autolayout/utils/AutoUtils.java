// Stand-in for AutoLayout's AutoUtils (not served): the app's layouts are sized in dp, so there is no design size to scale from.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
