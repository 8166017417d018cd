/*
 * Shows the amount just paid and offers two ways out. The amount comes from shared preferences,
 * where the pay screen stored it, and defaults to "0.00" when nothing was saved. One button opens
 * the all-orders list with argument 0 and closes this screen; the other button and the back action
 * simply close it.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;

public class OrderPayCompleteActivity extends BaseActivity {

    private TextView tvPayMoney, tvToMiddle, tvToDetail;
    private String total, orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_complete);
        // Both values were written by OrderPayActivity before payment started.
        total = SharedPreferencesUtils.getOrderAllPrice(mContext);
        orderId = SharedPreferencesUtils.getOrderId(mContext);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("支付完成");

        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        tvToDetail = (TextView) findViewById(R.id.tv_order_to_detail);
        tvToMiddle = (TextView) findViewById(R.id.tv_order_to_home);

        if (TextUtils.isEmpty(total)) {
            total = "0.00";
        }
        // The stored string is shown unformatted, so a saved "25" appears as "￥25".
        tvPayMoney.setText("￥" + total);

        tvToDetail.setOnClickListener(this);
        tvToMiddle.setOnClickListener(this);
    }
    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_to_detail:
                // Finishing after opening the order list keeps this screen off the back stack.
                SkipUtils.toOrderAllActivity(this, 0);
                finish();
                break;
            case R.id.tv_order_to_home:
                finish();
                break;
        }
    }
}
