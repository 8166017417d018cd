/*
 * Starts payments from JSON server responses. aliPay takes the order string from the data field of
 * a Root object and runs the Alipay PayTask on a new thread. Back on the UI thread, it maps the
 * result status to a broadcast on Constant.APPLY, restricted to the app's own package, with
 * apply_result 3 for status 9000, 1 for 6001 and 2 for anything else. wxPay parses the JSON into
 * WxPayRoot and hands it to WXTools.createWxPayPage.
 */
package com.example.shopat.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.Root;
import com.example.shopat.wxapi.WXTools;
import com.example.shopat.wxapi.WxPayRoot;

import java.util.Map;

/**
 * APP调起支付
 */
public class PayUtils {
    public static void aliPay(BaseActivity mContext, String json) {
        Root root;
        try {
            // A parse failure or a null data field throws here and is caught below, so no thread
            // starts and no broadcast is sent.
            root = JSON.parseObject(json, Root.class);
            final String order = root.getData().toString();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(mContext);
                    // payV2 waits until the payment flow ends, which is why it runs on the
                    // separate thread started below rather than the caller's thread.
                    final Map<String, String> result = alipay.payV2(order, true);
                    // Result handling and the broadcasts are posted back to the UI thread of the
                    // activity passed in.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PayResult payResult = new PayResult(result);
                            Log.e("PayUtil", "支付宝支付--------result--------" + result);
                            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                Log.e("PayUtil", "支付成功----------------");
                                //付款成功
                                Intent intent_pay = new Intent(Constant.APPLY);
                                // setPackage limits delivery to receivers inside this app's own
                                // package.
                                intent_pay.setPackage(mContext.getPackageName());
                                intent_pay.putExtra("apply_result", 3);
                                mContext.sendBroadcast(intent_pay);
                            } else if (TextUtils.equals(resultStatus, "6001")) {

                                Intent intent_pay1 = new Intent(Constant.APPLY);
                                intent_pay1.setPackage(mContext.getPackageName());
                                intent_pay1.putExtra("apply_result", 1);
                                mContext.sendBroadcast(intent_pay1);
                            } else {
                                Log.e("PayUtil", "支付失败----------------");
                                //付款失败
                                Intent intent_pay = new Intent(Constant.APPLY);
                                intent_pay.setPackage(mContext.getPackageName());
                                intent_pay.putExtra("apply_result", 2);
                                mContext.sendBroadcast(intent_pay);
                            }
                        }
                    });
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void wxPay(BaseActivity mContext, String json) {
        Log.e("WxPay", "payUtil-------wxPay---------" + json);
        // Unlike aliPay, there is no try/catch here, so a parse exception reaches the caller.
        WxPayRoot info = JSON.parseObject(json, WxPayRoot.class);
        WXTools.createWxPayPage(mContext, info);
    }
}
