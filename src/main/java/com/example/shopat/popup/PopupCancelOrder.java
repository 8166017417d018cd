/*
 * Asks the user to confirm cancelling an order in a centered popup. onStart shows it over a dimmed
 * activity and routes both buttons to this class's onClick. Either button dismisses the popup, and
 * only tv_yes then posts the string "orderCancel" on the default EventBus. The cancellation itself
 * is left to whichever subscriber handles String events.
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

import org.greenrobot.eventbus.EventBus;

public class PopupCancelOrder implements View.OnClickListener {

    private BaseActivity mContext;
    private int rootView;
    private PopupWindow popupWindow;
    private TextView tv_no;
    private TextView tv_yes;

    public PopupCancelOrder(BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;
        View v = View.inflate(mContext, R.layout.item_pop_order_cancel, null);
        tv_yes = v.findViewById(R.id.tv_yes);
        tv_no = v.findViewById(R.id.tv_no);
        // The width is five sixths of the display width in pixels, using integer math: a 1080 px
        // display gives 900.
        popupWindow = new PopupWindow(v, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View root = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                // Dismissing runs the dismiss listener, which returns the window alpha to 1.
                popupWindow.dismiss();
                break;
            case R.id.tv_yes:
                popupWindow.dismiss();
                // Posted after dismiss, so the popup is already closing when subscribers react.
                EventBus.getDefault().post("orderCancel");
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Same dimming scheme as the other popups: 0.5 while shown and 1 after dismissal.
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }
}
