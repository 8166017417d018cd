/*
 * Shows a coupon popup spanning the full width and half the display height, centered over the
 * activity. The constructor inflates the layout and sizes the window once; onStart dims the
 * activity window, shows the popup and attaches the close and tv_lq handlers, and the dismiss
 * listener restores full opacity. Both handled controls only dismiss the popup.
 */
package com.example.shopat.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.Tools;

/**
 * 优惠券
 */

public class PopupUiCoupon implements View.OnClickListener {

    private BaseActivity mContext;
    private PopupWindow popupWindow;
    private ImageView iv_close;
    private TextView tv_name, tv_money, tv_lq;
    private int rootView;

    public PopupUiCoupon(BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;

        View view = View.inflate(mContext, R.layout.item_pop_ui_coupon, null);

        iv_close = view.findViewById(R.id.iv_close);
        tv_name = view.findViewById(R.id.tv_name);
        tv_money = view.findViewById(R.id.tv_money);
        tv_lq = view.findViewById(R.id.tv_lq);

        // Height is half the display height in integer pixels, e.g. 1920 / 2 = 960 px, while the
        // width matches the parent.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mContext.getWindowManager().getDefaultDisplay().getHeight()/2);
        popupWindow.setFocusable(true);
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

        // Listeners are attached on each onStart call; setting them again replaces the previous
        // ones.
        iv_close.setOnClickListener(this);
        tv_lq.setOnClickListener(this);

        return popupWindow;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both cases fall through to the same dismissal.
            case R.id.iv_close:
            case R.id.tv_lq:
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
