/*
 * Shows a centered confirmation popup for clearing every invalid item from the cart. Confirming
 * posts the fixed string "cartInvalidDeleteAll" on the default EventBus, so the clearing happens
 * in whatever subscriber listens for it. The constructor builds the window once; onStart dims the
 * activity, shows the popup and attaches the button listeners, and the dismiss listener brings the
 * brightness back.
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
 * 失效购物车删除的Pop
 */

public class PopupDeleteCartAll implements View.OnClickListener {
    private Activity mContext;
    private int rootView;
    private PopupWindow popupWindow;

    private TextView tv_yes, tv_no,tv_delete;
    private String flag;

    /**
     * Unlike the single-item cart popup, no flag is taken: confirming always posts the same event.
     * The flag field is never assigned here.
     */
    public PopupDeleteCartAll(Activity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;

        View v = View.inflate(mContext, R.layout.item_pop_delete, null);
        tv_yes = v.findViewById(R.id.tv_yes);
        tv_no = v.findViewById(R.id.tv_no);
        tv_delete = v.findViewById(R.id.tv_delete);

        tv_delete.setText("确定要将失效商品全部清除么？");

        // 5/6 of the display width, e.g. 720 px gives 600 px; height follows the content.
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
        // Half opacity until the dismiss listener resets it to full.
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
                // Dismiss happens before the post so the window alpha is already restored when
                // subscribers run.
                popupWindow.dismiss();
                EventBus.getDefault().post("cartInvalidDeleteAll");
                break;
        }
    }

    /**
     * Writes the alpha into the activity window's attributes, which dims the whole screen behind
     * the popup.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
