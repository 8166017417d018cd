/*
 * Shows a bottom-anchored panel that lists a product's parameters in a vertical RecyclerView, or
 * an empty-state label when the list has no entries. The constructor builds the window and layout
 * manager. onStart dims the activity, shows the panel and then attaches the adapter, and the
 * dismiss listener restores brightness. The only action is the close icon.
 */
package com.example.shopat.popup;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.adapter.MyRlDetailAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.ParamRoot;
import com.example.shopat.utils.Tools;

import java.util.List;

/**
 * 商品详情的Pop
 */

public class PopupDetail implements View.OnClickListener {
    private BaseActivity mContext;
    private int rootView;
    private PopupWindow popupWindow;
    private ImageView iv_close;
    private TextView tvEmpty;

    private RecyclerView rl;
    /**
     * Must be non-null: the constructor calls size() on it, and onStart hands it to the adapter.
     */
    private List<ParamRoot> param;

    public PopupDetail(BaseActivity mContext, int rootView, List<ParamRoot> param) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.param = param;

        View v = View.inflate(mContext, R.layout.item_pop_detail, null);
        iv_close = v.findViewById(R.id.iv_close);
        rl = v.findViewById(R.id.rl);
        tvEmpty = v.findViewById(R.id.tv_empty);

        // An empty list shows the empty-state label; one or more entries hide it, e.g. size 0
        // gives VISIBLE and size 3 gives GONE.
        tvEmpty.setVisibility(param.size() > 0 ? View.GONE : View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rl.setLayoutManager(layoutManager);

        // Full width and three fifths of the display height, e.g. 1920 px tall gives 1920 * 3 / 5
        // = 1152 px.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, mContext.getWindowManager().getDefaultDisplay().getHeight() * 3 / 5);
        popupWindow.setFocusable(true);    //给弹出窗口设置焦点。
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_map);
        //设置pop窗体外部可触摸
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 开始
     */
    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View root = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        // Anchored to the bottom edge rather than centered, so the panel rises from the bottom of
        // the screen.
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        //设置pop弹出窗体关闭监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        iv_close.setOnClickListener(this);

        // The adapter is created on each onStart call, not in the constructor, so every showing
        // gets a fresh adapter over the same list.
        rl.setAdapter(new MyRlDetailAdapter(mContext, param));

        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The close icon is the only clickable view wired up; an outside touch also dismisses the
        // panel.
        switch (v.getId()) {
            case R.id.iv_close:
                popupWindow.dismiss();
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
