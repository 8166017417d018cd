/*
 * Presents a year, month and day picker in three WheelView columns inside a centered popup and
 * records the chosen values as tags on the confirm button. The constructor builds ten years,
 * twelve zero-padded months and the days of the current month, then init selects today on each
 * wheel and seeds the tags with today's date. onStart shows the popup, hands both button clicks to
 * the activity and registers wheel listeners that update the tags; choosing a month rebuilds the
 * day list for the tracked year and month. The chosen date is left as three string tags on tv_yes
 * for the click handler to read.
 */
package com.example.shopat.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.Tools;
import com.example.shopat.view.WheelView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * 选择时间
 */
public class PopupTime {
    private BaseActivity context;
    private PopupWindow popupWindow;
    private WheelView wv_year, wv_month, wv_day;
    private TextView tv_no, tv_yes;
    private int rootView;

    /**
     * Kept in step with the year and month wheels so the month listener can size the day list.
     */
    private int year;
    private int month;

    public PopupTime(BaseActivity context, int rootView) {
        this.context = context;
        this.rootView = rootView;


        ArrayList<String> years = new ArrayList<>();
        ArrayList<String> months = new ArrayList<>();
        ArrayList<String> days = new ArrayList<>();

        // Years run from next year downward: for current year Y the list is Y+1, Y, …, Y-8, so Y
        // sits at index 1.
        for (int i = 0; i < 10; i++) {
            years.add(String.valueOf(Tools.getCalendar()[0] + 1 - i));
        }
        // Looks up the current year's string in the list and parses it back, giving the current
        // year as a number.
        year = Integer.parseInt(years.get(years.indexOf(String.valueOf(Tools.getCalendar()[0]))));

        for (int i = 1; i < 13; i++) {
            // Zero-padded to two digits, e.g. 3 becomes "03"; days use the same format.
            months.add((i < 10 ? "0" : "") + i);
        }
        // Tools.getCalendar()[1] is used as a 1-based month here, so subtracting one gives its
        // list index.
        month = Integer.parseInt(months.get(Tools.getCalendar()[1] - 1));

        // One zero-padded entry per day, up to the day count Tools returns for the current year
        // and month.
        for (int i = 1; i <= Tools.MaxDayFromDay_OF_MONTH(year, month); i++) {
            days.add((i < 10 ? "0" : "") + i);
        }

        init(years, months, days);
    }

    private void init(ArrayList<String> years, ArrayList<String> months, ArrayList<String> days) {
        View view = View.inflate(context, R.layout.item_pop_time, null);
        AutoUtils.autoSize(view);

        wv_year = view.findViewById(R.id.wv_year);
        wv_month = view.findViewById(R.id.wv_month);
        wv_day = view.findViewById(R.id.wv_day);
        tv_no = view.findViewById(R.id.tv_no);
        tv_yes = view.findViewById(R.id.tv_yes);

        wv_year.setOffset(1);
        wv_year.setItems(years);
        // Selection is by list index, which is 1 for the current year because the list starts one
        // year ahead.
        wv_year.setSeletion(years.indexOf(String.valueOf(Tools.getCalendar()[0])));

        wv_month.setOffset(1);
        wv_month.setItems(months);
        wv_month.setSeletion(Tools.getCalendar()[1] - 1);

        wv_day.setOffset(1);
        wv_day.setItems(days);
        // Today's day of month minus one is its index, since the list starts at "01".
        wv_day.setSeletion(Tools.getCalendar()[2] - 1);

        // Tags start at today's values, so confirming without scrolling any wheel yields the
        // current date.
        tv_yes.setTag(R.id.tag_first, years.get(years.indexOf(String.valueOf(Tools.getCalendar()[0]))));
        tv_yes.setTag(R.id.tag_second, months.get(Tools.getCalendar()[1] - 1));
        tv_yes.setTag(R.id.tag_third, days.get(Tools.getCalendar()[2] - 1));

        popupWindow = new PopupWindow(view, context.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(context);
        View root = View.inflate(context, rootView, null);

        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // BaseActivity is passed as the listener, so it has to implement View.OnClickListener;
        // both clicks are handled there.
        tv_yes.setOnClickListener(context);
        tv_no.setOnClickListener(context);

        wv_year.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_first, item);
                year = Integer.parseInt(item);
            }
        });

        wv_month.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_second, item);
                month = Integer.parseInt(item);

                // For example, picking "02" rebuilds the list with as many entries as Tools
                // reports for February of the tracked year.
                ArrayList<String> data = new ArrayList<>();
                for (int i = 1; i <= Tools.MaxDayFromDay_OF_MONTH(year, month); i++) {
                    data.add((i > 0 && i < 10 ? "0" : "") + i);
                }
                wv_day.setOffset(1);
                wv_day.setItems(data);
                // The day wheel is reset to index 0, the first day of the new list.
                wv_day.setSeletion(0);
            }
        });

        wv_day.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_third, item);
            }
        });

        return popupWindow;
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
