/*
 * Shows an order total and lets the user pay it through one of two payment endpoints, then reacts
 * to the payment outcome delivered as an "Apply_AliPay" broadcast. onCreate copies the total and
 * order id from the intent into shared preferences, registers MyReceiver, and builds the screen,
 * where init also stores the pay type "prescript". Tapping a payment row posts the order id to
 * that row's URL with a flag, and flush uses the same flag to hand the reply JSON to the matching
 * PayUtils call. MyReceiver turns the result code into a toast and, on success, posts EventBus
 * events and closes the screen.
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
import com.example.shopat.utils.EventMsg;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.PayUtils;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderPayPrescriptActivity extends BaseActivity {
    private TextView tv_total;
    private LinearLayout ll_wx, ll_zfb;
    private MyReceiver myReceiver;

    private String total, orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_prescript);
        total = getIntent().getStringExtra("total");
        orderId = getIntent().getStringExtra("orderId");
        // Both values go to shared preferences as well as the fields, so code outside this
        // activity can read them through SharedPreferencesUtils.
        SharedPreferencesUtils.saveOrderAllPrice(mContext, total);
        SharedPreferencesUtils.saveOrderId(mContext, orderId);


        // The receiver is registered here and unregistered in onDestroy, so results are handled
        // only while this activity exists.
        IntentFilter intentFilter = new IntentFilter("Apply_AliPay");//创建IntentFilter对象
        myReceiver = new MyReceiver();
        registerReceiver(myReceiver, intentFilter);//注册Broadcast Receiver

        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("支付订单");
        // MyReceiver reads this stored pay type on success, so it picks the "prescript" branch
        // unless the value is overwritten before the result arrives.
        SharedPreferencesUtils.saveOrderPayType(mContext, "prescript");

        tv_total = findViewById(R.id.tv_total);
        ll_wx = findViewById(R.id.ll_wx);
        ll_zfb = findViewById(R.id.ll_zfb);

        // A missing or empty total is shown as 0; any other value must parse as a double or
        // parseDouble throws.
        if (TextUtils.isEmpty(total)) {
            total = "0";
        }
        tv_total.setText("￥" + Tools.format((Double.parseDouble(total))));

        ll_wx.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wx:
                String url = Constant.Url_WxPayPrescript;

                // Both rows share aliPay; only the URL and the flag differ, and the flag later
                // decides which PayUtils method gets the reply.
                aliPay(url, "WxPay");
                break;
            case R.id.ll_zfb:
                String url1 = Constant.Url_AliPayPrescript;

                aliPay(url1, "AliPay");
                break;
        }
    }

    private void aliPay(String url, String flag) {
        Map<String, String> map = new HashMap<>();
        // The request body is a one-field JSON object, {"crmbillcode": orderId}.
        map.put("crmbillcode", orderId);

        String json = new JSONObject(map).toString();

        HttpUtil.loadOk(this, url, json, this, flag, true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "AliPay":
                Log.e("AliPayPrescript", "json--prescript--");
                Log.e("AliPayPrescript", "json--prescript--" + json);
                // The reply JSON is passed on unparsed.
                PayUtils.aliPay(this, json);
                break;
            case "WxPay":
                Log.e("WxPayPrescript", "json--prescript--");
                Log.e("WxPayPrescript", "json--prescript--" + json);

                PayUtils.wxPay(this, json);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    /**
     * Maps the "apply_result" extra: 1 shows a cancel toast, 2 a failure toast, 3 handles success;
     * a missing extra reads as 0 and, like any other value, is ignored.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int apply_result = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayPrescript", "onReceive----apply_result---" + apply_result);
            switch (apply_result) {
                case 1:
                    Log.e("orderPayPrescript", "用户取消支付----------");
                    ToastUtils.showToast(mContext, "取消支付");
                    break;
                case 2:
                    Log.e("orderPayPrescript", "支付失败----------");
                    ToastUtils.showToast(mContext, "支付失败");
                    break;
                case 3:
                    Log.e("orderPayPrescript", "支付成功----------");
                    ToastUtils.showToast(mContext, "支付成功");

                    // On success the stored pay type chooses the follow-up: "mall" opens the
                    // pay-complete screen, saves the purchase flag "1" and posts "orderPayOk"; any
                    // other type posts "orderPayOkPrescript" both as a plain String and wrapped in
                    // EventMsg, so subscribers of either event type receive it.
                    if (SharedPreferencesUtils.getOrderPayType(mContext).equals("mall")) {
                        SkipUtils.toPayCompleteActivity(OrderPayPrescriptActivity.this);
                        SharedPreferencesUtils.saveIspurchase(mContext, "1");

                        EventBus.getDefault().post("orderPayOk");
                        Log.e("orderPayPrescript", "payType------mall----");
                    } else {
                        Log.e("orderPayPrescript", "payType------prescript----");
                        EventBus.getDefault().post("orderPayOkPrescript");
                        EventBus.getDefault().post(new EventMsg("orderPayOkPrescript", ""));
                    }

                    // Only success closes the screen; after a cancel or failure it stays open so
                    // another payment can be started.
                    finish();
                    break;
            }
        }
    }
}
