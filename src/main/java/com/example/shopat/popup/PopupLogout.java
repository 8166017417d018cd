/*
 * Shows a centered popup asking the user to confirm logging out. Confirming posts the "userLogout"
 * string event, clears the stored user data and finishes the host activity, in that order.
 * Cancelling only closes the popup. onStart dims the activity, shows the popup and wires the
 * buttons, and the dismiss listener restores brightness.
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
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * 退出登录的Pop
 */

public class PopupLogout implements View.OnClickListener {
    private BaseActivity mContext;
    private int rootView;
    private PopupWindow popupWindow;

    private TextView tv_no, tv_yes;

    public PopupLogout(BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;

        View v = View.inflate(mContext, R.layout.item_pop_out, null);
        tv_yes = v.findViewById(R.id.tv_yes);
        tv_no = v.findViewById(R.id.tv_no);

        // Width is 5/6 of the display, e.g. 720 px gives 600 px.
        popupWindow = new PopupWindow(v, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);    //给弹出窗口设置焦点。
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        //设置pop窗体外部可触摸
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 开始
     */
    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View root = View.inflate(mContext, rootView, null);
        // Half opacity until the dismiss listener resets it.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        //设置pop弹出窗体关闭监听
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
                popupWindow.dismiss();
                break;
            case R.id.tv_yes:
                popupWindow.dismiss();
                // The event is posted before the stored user data is cleared.
                EventBus.getDefault().post("userLogout");
                // Clears the stored user data through SharedPreferencesUtils with the activity as
                // context.
                SharedPreferencesUtils.clearUserMsg(mContext);
                // Closes the activity that hosted the popup after the popup itself has been
                // dismissed.
                mContext.finish();
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
