/*
 * Pays a mall order through WeChat or Alipay. onCreate reads the total and order id, stores them
 * in shared preferences for the completion screen, and registers a receiver for "Apply_AliPay"
 * broadcasts. init also stores the pay type "mall", which the receiver checks later. Tapping a
 * payment row posts the user and order ids to that provider's URL, and flush passes the reply to
 * PayUtils. The payment result comes back as a broadcast, and its apply_result code decides the
 * toast and, on success, where the user goes next and which EventBus message is posted.
 */
package com.example.shopat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.PayUtils;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @Description: 商品订单支付界面
 */

public class OrderPayActivity extends BaseActivity {

    private TextView tv_total;
    private LinearLayout ll_wx;
    private LinearLayout ll_zfb;
    /**
     * Amount string from the intent; a missing or empty value becomes "0" in init before it is
     * parsed.
     */
    private String total;
    private String orderId;
    private MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_suc);
        total = getIntent().getStringExtra("total");
        orderId = getIntent().getStringExtra("orderId");
        // Saved so that OrderPayCompleteActivity can read them after this activity has finished.
        SharedPreferencesUtils.saveOrderAllPrice(mContext, total);
        SharedPreferencesUtils.saveOrderId(mContext, orderId);
        //注册广播
        IntentFilter filter = new IntentFilter("Apply_AliPay");
        myReceiver = new MyReceiver();
        // The receiver lives as long as this activity and is unregistered in onDestroy.
        registerReceiver(myReceiver, filter);
        init();

    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("支付订单");
        // The receiver compares against this value to choose the success path.
        SharedPreferencesUtils.saveOrderPayType(mContext, "mall");
        tv_total = findViewById(R.id.tv_total);
        ll_wx = findViewById(R.id.ll_wx);
        ll_zfb = findViewById(R.id.ll_zfb);
        if (TextUtils.isEmpty(total)) {
            total = "0";
        }
        // The empty check above keeps parseDouble from ever getting an empty string, which it
        // would reject.
        tv_total.setText("￥" + Tools.format(Double.parseDouble(total)));
        ll_wx.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
    }
    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wx:
                // Both rows go through aliPay; the URL picks the provider, and the tag routes the
                // reply to the matching case in flush.
                aliPay(Constant.Url_WxPay, "WxPay");
                break;
            case R.id.ll_zfb:
                aliPay(Constant.Url_AliPay, "AliPay");
                break;
        }
    }

    private void aliPay(String url, String tag) {
        HashMap<String, String> map = new HashMap<>();
        //用户ID
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        //订单ID
        map.put("orderId", orderId);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(OrderPayActivity.this, url, json, this, tag, true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "AliPay":
                Log.e("AliPayMall", "json--mall--" + json);
                // The raw reply JSON is passed straight to PayUtils to start the provider's
                // payment flow.
                PayUtils.aliPay(this, json);
                break;
            case "WxPay":
                Log.e("WxPayMall", "json--mall--" + json);
                PayUtils.wxPay(this, json);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭监听
        if (myReceiver!=null){
            unregisterReceiver(myReceiver);
        }
    }


    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which matches no case, so the broadcast has no effect.
            int apply_result = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + apply_result);
            switch (apply_result) {
                case 1:
                    Log.e("orderPayActivity", "用户取消支付----------");
                    ToastUtils.showToast(mContext, "取消支付");
                    break;
                case 2:
                    Log.e("orderPayActivity", "支付失败----------");
                    ToastUtils.showToast(mContext, "支付失败");
                    break;
                case 3:
                    Log.e("orderPayActivity", "支付成功----------");
                    ToastUtils.showToast(mContext, "支付成功");
                    // For pay type "mall" it opens the completion screen, stores the purchase flag
                    // "1" and posts "orderPayOk"; any other type only posts "orderPayOkPrescript".
                    if (SharedPreferencesUtils.getOrderPayType(mContext).equals("mall")) {
                        SkipUtils.toPayCompleteActivity(OrderPayActivity.this);
                        SharedPreferencesUtils.saveIspurchase(mContext,"1");
                        EventBus.getDefault().post("orderPayOk");
                    } else {
                        EventBus.getDefault().post("orderPayOkPrescript");
                    }

                    // Only a successful payment closes this screen; after a cancel or failure it
                    // stays open so the user can try again.
                    finish();
                    break;
            }

        }
    }


}
