/*
 * Shows a centered popup asking whether to remove an item from the cart; on confirmation it posts
 * a string event on the default EventBus rather than deleting anything itself. The constructor
 * builds the popup once, and onStart dims the host activity, shows the popup and wires both
 * buttons. The popup's dismiss listener undoes the dimming. The flag passed at construction picks
 * the event name, so whichever subscriber does the deletion must match that exact string.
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
 * 购物车删除的Pop
 */

public class PopupDeleteCart implements View.OnClickListener {
    private Activity mContext;
    /**
     * Layout resource id, not a view; onStart inflates it only to get a parent view for
     * showAtLocation.
     */
    private int rootView;
    private PopupWindow popupWindow;

    private TextView tv_no, tv_yes, tv_delete;

    //  0：有效购物车    1：失效购物车
    private String flag;

    public PopupDeleteCart(Activity mContext, int rootView, String flag) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.flag = flag;

        View v = View.inflate(mContext, R.layout.item_pop_delete, null);
        tv_yes = v.findViewById(R.id.tv_yes);
        tv_no = v.findViewById(R.id.tv_no);
        tv_delete = v.findViewById(R.id.tv_delete);

        tv_delete.setText("是否将该商品移除购物车？");

        // Width is five sixths of the display width: a 1080 px display gives 1080 * 5 / 6 = 900
        // px, with integer division dropping any remainder.
        popupWindow = new PopupWindow(v, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);    //给弹出窗口设置焦点。
        // A background drawable is set so that outside touches can dismiss the popup; older
        // platform versions ignore setOutsideTouchable without one.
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
        // Dims the whole activity window to half opacity. The dismiss listener registered below
        // restores it to 1, whichever way the popup closes.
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
                // Dismissing first lets the dismiss listener restore the window alpha before any
                // subscriber reacts to the event.
                popupWindow.dismiss();
                // flag must not be null, because equals is called on it; any value other than "0"
                // or "1" just closes the popup and posts nothing.
                if (flag.equals("0")) {
                    EventBus.getDefault().post("cartDelete");
                } else if (flag.equals("1")) {
                    EventBus.getDefault().post("cartInvalidDelete");
                }
                break;
        }
    }

    /**
     * Changes the alpha in the activity window's own attributes, so the dimming covers everything
     * behind the popup and not the popup itself.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
