/*
 * Shows a centered popup telling the user they must log in again. Confirming opens LoginActivity,
 * and cancelling only closes the popup. The constructor builds the window once; onStart dims the
 * activity, shows the popup and attaches the button listeners, and the dismiss listener restores
 * brightness. Unlike the confirmation popups, no EventBus event is posted.
 */
package com.example.shopat.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.activity.LoginActivity;
import com.example.shopat.utils.Tools;

/**
 * 被挤下线，弹窗提示重新登陆的Pop
 */

public class PopupLoginOther implements View.OnClickListener {
    private Activity mContext;
    private int rootView;
    private PopupWindow popupWindow;

    private TextView tv_no, tv_yes;

    public PopupLoginOther(Activity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;

        // This layout holds only the two buttons looked up next; its message text is not set in
        // code.
        View v = View.inflate(mContext, R.layout.dialog_login_other_tip, null);
        tv_yes = v.findViewById(R.id.tv_yes);
        tv_no = v.findViewById(R.id.tv_no);

        // Width is 5/6 of the display, e.g. 1080 px gives 900 px.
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
        // Dims the activity to half opacity; the dismiss listener resets it to 1.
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
                // Starts LoginActivity directly without finishing the current activity.
                Intent intent = new Intent(mContext, LoginActivity.class);
                // CLEAR_TOP removes activities above an existing LoginActivity in its task, and
                // NEW_TASK lets the start run in a new task if needed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
