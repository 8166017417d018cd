/*
 * Shows a titled single-column WheelView picker over the given list and exposes the choice through
 * tags on the confirm button. The constructor fills the wheel, selects index 0 and seeds tv_yes
 * with the first item as its plain tag, the title under tag_first and index 0 under tag_second.
 * onStart shows the popup, sets the title text and keeps those tags in step with the wheel; clicks
 * on both buttons are handled by the activity.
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

import java.util.ArrayList;

/**
 * 滚轮选择
 */

public class PopupWheel {

    private BaseActivity context;
    private PopupWindow popupWindow;
    private WheelView wheelView;
    private TextView tv_no, tv_yes, tv_title;
    private int rootView;
    private String title;

    /**
     * data must hold at least one item, because data.get(0) is read to seed the confirm button's
     * tag.
     */
    public PopupWheel(BaseActivity context, int rootView, ArrayList<String> data, String title) {
        this.context = context;
        this.rootView = rootView;
        this.title = title;

        View view = View.inflate(context, R.layout.item_pop_wheel, null);

        wheelView = view.findViewById(R.id.wheelview);
        tv_no = view.findViewById(R.id.tv_no);
        tv_yes = view.findViewById(R.id.tv_yes);
        tv_title = view.findViewById(R.id.tv_title);

        wheelView.setOffset(1);
        wheelView.setItems(data);
        wheelView.setSeletion(0);
        // The plain tag holds the selected item's text, while the keyed tags hold the title and
        // the selected index.
        tv_yes.setTag(data.get(0));
        tv_yes.setTag(R.id.tag_first, title);
        tv_yes.setTag(R.id.tag_second, 0);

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

        tv_title.setText(title);

        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(item);
                // The callback index is shifted down by one, e.g. a callback index of 1 stores 0,
                // the same value seeded for the first item.
                tv_yes.setTag(R.id.tag_second, selectedIndex - 1);

            }
        });

        // BaseActivity is passed as the listener, so it has to implement View.OnClickListener; it
        // receives both button clicks.
        tv_yes.setOnClickListener(context);
        tv_no.setOnClickListener(context);

        return popupWindow;
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
