/*
 * Four static checks, one per runtime permission (camera, write storage, read storage, call
 * phone), all built the same way. Below API 23 they return true at once, since those versions
 * grant permissions at install time. From API 23 on they return true if the permission is already
 * granted. Otherwise they show a toast, start the system permission dialog with request code 1 and
 * return false. The answer arrives later in the activity's onRequestPermissionsResult, so false
 * means not granted yet and the caller has to act again after the grant; because all four share
 * one code, the callback must read the permissions array to tell the requests apart.
 */
package com.example.shopat.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限的工具类
 *
 */
public class Power {
    //相机
    public static boolean getCameraPower(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取权限");
                // requestPermissions returns at once without waiting for the user, so the value
                // returned here cannot reflect the dialog's outcome.
                android.support.v4.app.ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }


    //写入
    public static boolean getWritePower(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取权限");
                android.support.v4.app.ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }



    public static boolean getReadPower(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取权限");
                android.support.v4.app.ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }



    public static boolean getCallPhonePower(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(context, "需要获取权限");
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }
}
