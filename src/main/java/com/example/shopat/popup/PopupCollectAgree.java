/*
 * Shows a centred yes/no dialog that asks whether a cash transfer was received, using the shared
 * delete layout with its message text replaced, at five-sixths of the display width (900 px on a
 * 1080 px display). The constructor builds the PopupWindow once. onStart dims the host window,
 * shows the dialog and wires the two buttons. onClick dismisses the dialog and, on yes, posts a
 * string event on the default EventBus chosen by flag. The dismiss listener restores full opacity,
 * so every way of closing the dialog undoes the dimming.
 */
package com.example.shopat.popup;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * 团长提现
 * 平台申请同意/拒绝
 */

public class PopupCollectAgree implements View.OnClickListener {
    private TextView tv_yes;
    private TextView tv_no;
    private TextView tv_delete;
    private int rootView;
    /**
     * Selects the event a yes click posts. "0" and "1" map to separate events, and any other value
     * posts nothing. It must not be null, because onClick calls equals on it.
     */
    private String flag;
    private FragmentActivity mContext;
    private PopupWindow popupWindow;

    public PopupCollectAgree(FragmentActivity mContext, int rootView, String flag) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.flag = flag;
        View v = View.inflate(mContext, R.layout.item_pop_delete, null);
        tv_yes = v.findViewById(R.id.tv_yes);
        tv_no = v.findViewById(R.id.tv_no);
        tv_delete = v.findViewById(R.id.tv_delete);
        tv_delete.setText("您确定已经收到现金转款了吗？");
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
        // A fresh inflation of the rootView layout id serves as the parent argument passed to
        // showAtLocation.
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
        // Listeners are attached at show time, and a repeated onStart just replaces them with the
        // same handler.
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
                // The dialog is closed in both branches before the matching event goes out.
                if (flag.equals("0")) {
                    //列表
                    EventBus.getDefault().post("collectAgree");
                } else if (flag.equals("1")) {
                    //查询
                    EventBus.getDefault().post("collectAgreeSearch");
                }
                break;
        }

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Alpha 0.5 dims the whole activity window behind the dialog, and 1 brings it back.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

}
