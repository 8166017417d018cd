/*
 * Shows a centered popup confirming either approval or refusal of a settlement, and posts the
 * matching string event on the default EventBus when confirmed. The flag given at construction
 * sets both the prompt text and the event name. onStart dims the activity, shows the popup and
 * wires its buttons, and the dismiss listener restores full brightness.
 */
package com.example.shopat.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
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
 * 同意结算和拒绝结算的Pop
 */

public class PopupIncomeApply implements View.OnClickListener {
    private Activity mContext;
    private int rootView;
    private PopupWindow popupWindow;

    private TextView tv_no, tv_yes, tv_delete;

    //  0：拒绝结算   2：同意结算
    private String flag;

    /**
     * flag must be non-null, since both the constructor and onClick call equals on it.
     */
    public PopupIncomeApply(Activity mContext, int rootView, String flag) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.flag = flag;

        View v = View.inflate(mContext, R.layout.item_pop_delete, null);
        tv_yes = v.findViewById(R.id.tv_yes);
        tv_no = v.findViewById(R.id.tv_no);
        tv_delete = v.findViewById(R.id.tv_delete);

        // Only "2" shows the approval prompt; every other value, including "0", shows the refusal
        // prompt.
        tv_delete.setText(flag.equals("2") ? "您确定要同意结算么？" : "您确定要拒绝结算么？");

        // 5/6 of the display width, e.g. 1080 px gives 900 px.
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
        // Half opacity until the popup is dismissed.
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
                // Dismissing first restores the window alpha before subscribers handle the event.
                popupWindow.dismiss();
                // "0" posts the refuse event and "2" the agree event; any other flag shows the
                // refusal text yet posts nothing on confirm.
                if (flag.equals("0")) {
                    EventBus.getDefault().post("incomeOperateDialogRefuse");
                } else if (flag.equals("2")) {
                    EventBus.getDefault().post("incomeOperateDialogAgree");
                }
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
