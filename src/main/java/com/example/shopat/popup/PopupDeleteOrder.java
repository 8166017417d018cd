/*
 * Shows a centered popup asking the user to confirm deleting an order, hosted by a BaseActivity.
 * On confirmation it posts the string event "orderDelete" on the default EventBus, and the actual
 * deletion happens in a subscriber elsewhere. The constructor builds the window once. onStart dims
 * the host, shows the popup and attaches the button listeners, while the dismiss listener restores
 * full brightness.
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
 * 删除订单的Pop
 */

public class PopupDeleteOrder implements View.OnClickListener {
    private BaseActivity mContext;
    private int rootView;
    private PopupWindow popupWindow;

    private TextView tv_no, tv_yes, tv_delete;

    /**
     * rootView is a layout resource id, inflated in onStart only to supply a parent view to
     * showAtLocation.
     */
    public PopupDeleteOrder(BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;

        View v = View.inflate(mContext, R.layout.item_pop_delete, null);
        tv_yes = v.findViewById(R.id.tv_yes);
        tv_no = v.findViewById(R.id.tv_no);
        tv_delete = v.findViewById(R.id.tv_delete);

        tv_delete.setText("您确定要删除该订单吗？");

        // Width is 5/6 of the display, e.g. 1440 px gives 1200 px; height wraps the content.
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
        // Dims the activity to half opacity; the dismiss listener set next undoes it on any close.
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
                // Closing before posting means subscribers see the activity already back at full
                // opacity.
                popupWindow.dismiss();
                EventBus.getDefault().post("orderDelete");
                break;
        }
    }

    /**
     * Setting alpha on the activity window, not on the popup, is what produces the dimmed
     * backdrop.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
