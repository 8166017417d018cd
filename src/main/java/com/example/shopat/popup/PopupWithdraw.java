/*
 * Asks the user to confirm a withdrawal request in a centered popup that reuses the delete-dialog
 * layout with its message text replaced. The constructor builds the window once; onStart dims the
 * activity, shows the popup and wires both buttons, and the dismiss listener restores full
 * opacity. On confirm, flag picks which of four string events is posted on the default EventBus,
 * so one dialog can trigger four different withdrawal requests.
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
 * 提现申请
 */

public class PopupWithdraw implements View.OnClickListener {

    /**
     * A plain Activity is enough because this popup handles its own clicks and never passes the
     * context as a listener.
     */
    private Activity mContext;
    private PopupWindow popupWindow;
    private TextView tv_no;
    private TextView tv_yes;
    private TextView tv_delete;
    private int rootView;
    private String flag;

    /**
     * flag must not be null, because onClick calls flag.equals on it.
     */
    public PopupWithdraw(Activity mContext, int rootView, String flag) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.flag = flag;

        View view = View.inflate(mContext, R.layout.item_pop_delete, null);

        tv_yes = view.findViewById(R.id.tv_yes);
        tv_no = view.findViewById(R.id.tv_no);
        tv_delete = view.findViewById(R.id.tv_delete);
        tv_delete.setText("您确定要申请提现么？");

        // Width is five sixths of the display width in integer pixels, e.g. 1080 * 5 / 6 = 900 px.
        popupWindow = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View root = View.inflate(mContext, rootView, null);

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
                // Dismissing first lets the dismiss listener restore the window alpha before any
                // event is posted.
                popupWindow.dismiss();

                // Values "0" through "3" each post their own event string; any other value only
                // dismisses the popup without posting anything.
                if (flag.equals("0")) {
                    EventBus.getDefault().post("accountWithDrawSingle");

                } else if (flag.equals("1")) {
                    EventBus.getDefault().post("accountWithDrawPerson");

                } else if (flag.equals("2")) {
                    EventBus.getDefault().post("accountWithDrawAll");

                }else if (flag.equals("3")) {
                    EventBus.getDefault().post("accountWithDrawPersonDetail");

                }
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
