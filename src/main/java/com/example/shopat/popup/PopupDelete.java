/*
 * Shows a centred yes/no confirmation dialog from the shared delete layout, keeping the layout's
 * own message text, at five-sixths of the display width. The constructor builds the PopupWindow,
 * and onStart hides the keyboard through Tools, dims the activity, shows the dialog and wires its
 * buttons. A yes click dismisses the dialog and posts the "userBankDelete" string on the default
 * EventBus for whatever is subscribed. Every dismissal resets the window alpha to 1 through the
 * dismiss listener.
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

/**
 * 提现账户删除
 */

public class PopupDelete implements View.OnClickListener {
    private TextView tv_yes;
    private TextView tv_no;

    /**
     * Layout resource id inflated in onStart only to serve as the showAtLocation parent.
     */
    private int rootView;
    private BaseActivity mContext;
    private PopupWindow popupWindow;

    public PopupDelete(BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;
        View v = View.inflate(mContext, R.layout.item_pop_delete, null);
        tv_yes = v.findViewById(R.id.tv_yes);
        tv_no = v.findViewById(R.id.tv_no);

        //设置弹出窗口的View
        popupWindow = new PopupWindow(v, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        popupWindow.setFocusable(true);
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        //设置点击popupwindow外屏幕其它地方消失
        popupWindow.setOutsideTouchable(true);

    }

    public PopupWindow onStart() {
        // 隐藏软键盘
        Tools.closeJp(mContext);
        // A new inflation happens on every call; the view is never attached or displayed.
        View root = View.inflate(mContext, rootView, null);
        //设置背景半透明
        backgroundAlpha(0.5f);
        //居中显示
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The buttons are wired here rather than in the constructor, so clicks before the first
        // onStart do nothing.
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
            // The event carries no payload, so a subscriber must already know which entry to
            // delete.
            case R.id.tv_yes:
                popupWindow.dismiss();
                EventBus.getDefault().post("userBankDelete");
                break;
        }

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Sets the activity window's alpha; the dismiss listener passes 1 to undo the 0.5 set in
        // onStart.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

}
