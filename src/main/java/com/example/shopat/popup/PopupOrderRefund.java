/*
 * Shows a centered confirmation popup asking whether to apply for a return, reusing the shared
 * delete-dialog layout with its message text replaced. The constructor builds the window once;
 * onStart dims the activity window, shows the popup and wires both buttons, and the dismiss
 * listener restores full opacity. Confirming posts the string event "goodRefundConfirm" on the
 * default EventBus, so the refund itself is carried out by whichever subscriber handles that
 * string.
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
 * 退款
 */

public class PopupOrderRefund implements View.OnClickListener {

    private BaseActivity mContext;
    private PopupWindow popupWindow;
    private TextView tv_no;
    private TextView tv_yes;
    private TextView tv_delete;
    private int rootView;

    public PopupOrderRefund(BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;

        View view = View.inflate(mContext, R.layout.item_pop_delete, null);

        tv_yes = view.findViewById(R.id.tv_yes);
        tv_no = view.findViewById(R.id.tv_no);
        tv_delete = view.findViewById(R.id.tv_delete);
        tv_delete.setText("您确定要申请退货么?");

        // Width is five sixths of the display width in integer pixels, e.g. 1080 * 5 / 6 = 900 px;
        // height follows the content.
        popupWindow = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable is set together with setOutsideTouchable(true) so that a touch
        // outside the popup closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View root = View.inflate(mContext, rootView, null);

        // Alpha 0.5 dims the whole activity window behind the popup until the dismiss listener
        // sets it back to 1.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yes:
                // Dismissing first lets the dismiss listener restore the window alpha before the
                // event reaches subscribers.
                popupWindow.dismiss();
                EventBus.getDefault().post("goodRefundConfirm");
                break;
            case R.id.tv_no:
                popupWindow.dismiss();
                break;

        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

}
