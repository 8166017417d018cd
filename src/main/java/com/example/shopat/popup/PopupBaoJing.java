/*
 * Shows a centered popup built from the item_pop_baojing layout over a dimmed activity, with no
 * buttons of its own. It closes on an outside touch or through the returned PopupWindow. The
 * constructor builds the window once; onStart shows it and restores the window alpha on dismiss.
 */
package com.example.shopat.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

public class PopupBaoJing{

    private BaseActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;

    public PopupBaoJing(BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;
        View v = View.inflate(mContext, R.layout.item_pop_baojing,null);
        // Rescales the inflated layout's sizes through AutoUtils before the window is created
        // around it.
        AutoUtils.autoSize(v);
        popupWindow = new PopupWindow(v,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart(){
        Tools.closeJp(mContext);
        // Inflated only to give showAtLocation a view.
        View root = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        return popupWindow;
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Half opacity while the popup shows; the dismiss listener sets it back to 1.
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }
}
