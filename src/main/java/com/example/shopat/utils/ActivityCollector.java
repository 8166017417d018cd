/*
 * Keeps one static list of activities that register through addActivity and leave through
 * removeActivity. finishAll walks that list and finishes each activity that is not already
 * finishing, so the whole app can be closed from one place.
 */
package com.example.shopat.utils;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * activity管理类
 */

public class ActivityCollector {
    public static List<Activity> activitys = new ArrayList<>();

    public static void addActivity(Activity activity) {
        Log.e("ActivityCollector", "addActivity--------------------");
        activitys.add(activity);
    }

    public static void removeActivity(Activity activity) {
        Log.e("ActivityCollector", "removeActivity--------------------");
        activitys.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : activitys) {
            Log.e("ActivityCollector", "finishAll---------------activity-----" + activity.isFinishing());
            // Activities already finishing are skipped so finish is not called a second time on
            // one that is closing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
