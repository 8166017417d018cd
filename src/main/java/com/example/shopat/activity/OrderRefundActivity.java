/*
 * Collects a written return or refund reason for one order item passed in through the intent. The
 * submit button goes on to refundOk only when the reason box is non-empty, and a reply flagged
 * "GoodRefund" posts "goodRefund" on EventBus, shows a success toast and closes the screen.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.OrderListRoot;
import com.example.shopat.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderRefundActivity extends BaseActivity {
    private EditText et_msg;
    private ImageView iv;
    private TextView tv_name, tv_pj_ok;
    private OrderListRoot.DataBean.ListBean bean;
    private int goodPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("申请退货/退款");

        iv = findViewById(R.id.iv_tx);
        tv_name = findViewById(R.id.tv_name);
        tv_pj_ok = findViewById(R.id.tv_pj_ok);
        et_msg = findViewById(R.id.et_msg);

        tv_pj_ok.setOnClickListener(this);

        // The item arrives as a Serializable extra "bean"; "position" defaults to 0 when absent.
        bean = (OrderListRoot.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        goodPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pj_ok:
                // The text is not trimmed, so a reason made only of spaces passes this check.
                if (TextUtils.isEmpty(et_msg.getText().toString())) {
                    ToastUtils.showToast(mContext, "您还没有填写退货原因");
                } else {
                    refundOk();
                }
                break;
        }
    }

    private void refundOk() {
        Map<String, String> map = new HashMap<>();
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GoodRefund":
                // OrderSearchListActivity subscribes to this string and reloads its first page
                // when it arrives.
                EventBus.getDefault().post("goodRefund");
                ToastUtils.showToast(mContext, "提交成功");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
