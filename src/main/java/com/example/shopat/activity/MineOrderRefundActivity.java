/*
 * Collects a carrier name, a tracking number and a reason for returning an order, and rejects the
 * submit while any of them is empty. It then sends them as a JSON body to the order-refund
 * endpoint, together with the stored user id and the order id taken from the launching intent.
 * When the reply comes back through flush under the "OrderRefund" tag, it posts two EventBus
 * strings, shows a success toast and closes the screen.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Describe:申请退货，填写物流信息与退货原因
 */
public class MineOrderRefundActivity extends BaseActivity {
    private EditText etName, etNum, etReason;
    private Button btnSubmit;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("退货");

        // The order id is read once, when the screen is created, and only orderOperate uses it
        // later as the "id" request field.
        id=getIntent().getStringExtra("id");

        etName = findViewById(R.id.et_name);
        etNum = findViewById(R.id.et_num);
        etReason = findViewById(R.id.et_reason);
        btnSubmit = findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any click is handled, so the toast below is not covered.
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_submit:
                String name = etName.getText().toString();
                String num = etNum.getText().toString();
                String reason = etReason.getText().toString();
                // The checks run in field order and return on the first empty field, so only one
                // toast appears per tap. TextUtils.isEmpty tests only for null or zero length, so
                // input made only of spaces passes.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入物流名称");
                    return;
                }
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.showToast(mContext, "请输入物流单号");
                    return;
                }
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToast(mContext, "请输入退货原因");
                    return;
                }
                orderOperate(name,num,reason);
                break;
        }
    }

    private void orderOperate(String expressName, String expressCode, String reason) {
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("id",id);
        params.put("expressName",expressName);
        params.put("expressCode",expressCode);
        params.put("reason",reason);
        // The map becomes a flat JSON object. The "OrderRefund" tag is the key that flush switches
        // on to recognise this reply among other requests.
        String json=new JSONObject(params).toString();
        HttpUtil.loadOk(this,Constant.Url_OrderRefund,json,this,"OrderRefund",false);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "OrderRefund":
                // Both event strings are posted before finish, so subscribers in other screens can
                // refresh their order lists while this screen closes.
                EventBus.getDefault().post("goodRefundConfirm");
                EventBus.getDefault().post("goodRefund");
                ToastUtils.showToast(mContext,"提交成功");
                finish();
                break;
        }
    }
}
