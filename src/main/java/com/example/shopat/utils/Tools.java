/*
 * Static helpers with no shared state: each works on its arguments or on a fresh Calendar or
 * formatter, and date results follow the device's default time zone.
 */
package com.example.shopat.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 工具类：键盘、窗口透明度、金额、日期
 */
public class Tools {

    //关闭键盘
    public static void closeJp(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies a window token, so the keyboard
            // can be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //设置窗口背景透明度
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Applies to the whole window: 1 is opaque, 0.5 half transparent.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    //金额保留两位小数
    public static String format(double money) {
        // Locale.US keeps a dot as the decimal separator on any device locale; 12.5 becomes
        // "12.50".
        return String.format(Locale.US, "%.2f", money);
    }

    //yyyy-MM-dd
    public static String getDateDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    //yyyy-MM
    public static String getDateMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(date);
    }

    //加减天数
    public static Date addDayOfDate(Date date, int days) {
        return addMonthDayOfDate(date, 0, days);
    }

    //加减月数
    public static Date addMonthOfDate(Date date, int months) {
        return addMonthDayOfDate(date, months, 0);
    }

    //加减月数和天数
    public static Date addMonthDayOfDate(Date date, int months, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Months go first and Calendar.add clamps to the target month's length, so day 30 plus one
        // month into a 28-day month gives day 28, then one more day gives day 1 of the month
        // after; adding the day first would end on day 28.
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    //本月第一天 yyyy-MM-01
    public static String getNowMonth() {
        return getMonthFirst(new Date());
    }

    //该月第一天 yyyy-MM-01
    public static String getMonthFirst(Date date) {
        return getDateMonth(date) + "-01";
    }

    //今天的 {年, 月(1-12), 日}
    public static int[] getCalendar() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    //某年某月(1-12)的天数
    public static int MaxDayFromDay_OF_MONTH(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current date's fields so only the year and the zero-based month - 1
        // count; month 2 of a leap year gives 29.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
