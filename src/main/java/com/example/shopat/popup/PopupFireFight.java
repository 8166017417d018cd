/*
 * Shows a centered popup where the user types an alarm message beside a three-column image grid,
 * then submits it to the server. The caller supplies the grid's adapter and must also pass the
 * image list through setImage. Confirming with an empty message only shows a toast. Otherwise the
 * popup closes and Alarm builds a JSON body from the stored user id, the message and the image
 * list, and sends it with HttpUtil. Listeners are attached once in the constructor, so onStart
 * only dims the activity and shows the window.
 */
package com.example.shopat.popup;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.adapter.MyRlImgPopAdapter;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 火警报警的Pop
 */

public class PopupFireFight implements View.OnClickListener {
    private BaseActivity mContext;
    private int rootView;
    private PopupWindow popupWindow;
    private ImageView iv_close;
    private TextView tv_baojing;
    private EditText et_msg;

    /**
     * Set only through setImage and read by Alarm; it must be set before the user confirms, or
     * image.toString() throws.
     */
    private ArrayList<String> image;

    private RecyclerView rl;

    public PopupFireFight(BaseActivity mContext, int rootView, MyRlImgPopAdapter imgPopAdapter) {
        this.mContext = mContext;
        this.rootView = rootView;

        View v = View.inflate(mContext, R.layout.item_pop_fire_fight, null);
        // Scales the inflated view's sizes with the AutoLayout helper before the child views are
        // looked up.
        AutoUtils.autoSize(v);
        iv_close = v.findViewById(R.id.iv_close);
        et_msg = v.findViewById(R.id.et_msg);
        tv_baojing = v.findViewById(R.id.tv_baojing);
        rl = v.findViewById(R.id.rl);

        // The grid has three columns, so six images fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rl.setLayoutManager(gridLayoutManager);
        imgPopAdapter.bindToRecyclerView(rl);

        // Full width with height from content, unlike the 5/6-width confirmation popups.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);    //给弹出窗口设置焦点。
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        //设置pop窗体外部可触摸
        popupWindow.setOutsideTouchable(true);
        //设置pop弹出窗体关闭监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Registered here rather than in onStart, so calling onStart again does not re-register
        // them.
        iv_close.setOnClickListener(this);
        tv_baojing.setOnClickListener(this);
    }

    /**
     * 开始
     */
    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View root = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        // The dismiss listener set in the constructor restores this 0.5 alpha to 1.
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);

        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_baojing:
                String msg = et_msg.getText().toString();
                // An empty message leaves the popup open and only shows a toast; any non-empty
                // text, even spaces, goes through.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(mContext, "请填写报警信息");
                } else {
                    popupWindow.dismiss();
                    Alarm(msg);
                }
                break;
        }
    }

    /**
     * Stores the caller's list reference as it is; later changes to that list show up in what
     * Alarm sends.
     */
    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    /**
     * 请求提交报警信息
     */
    private void Alarm(String content) {
        HashMap<String, String> map = new HashMap<>();
        // userId falls back to an empty string when the "userData" preferences hold no "userId"
        // entry.
        SharedPreferences share = mContext.getSharedPreferences("userData", Activity.MODE_PRIVATE);
        String userId = share.getString("userId", "");
        map.put("userId", userId);
        map.put("content", content);
        // Sends the list's toString form, e.g. [a.jpg, b.jpg], as a single string value, not as a
        // JSON array.
        map.put("avator", image.toString());
        //将Map集合转化为json
        JSONObject jsonObject = new JSONObject(map);
        String result = jsonObject.toString();
        // The JSON body goes to Constant.Url_Alarm tagged "Alarm", with the activity passed twice;
        // the response is handled outside this class.
        HttpUtil.loadOk(mContext, Constant.Url_Alarm, result, mContext, "Alarm", true);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
