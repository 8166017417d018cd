/*
 * One static Toast is cancelled and replaced per call; the application context keeps the static
 * field from holding an Activity.
 */
package com.example.shopat.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司：新的提示替换还在显示的旧提示
 */
public class ToastUtils {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
