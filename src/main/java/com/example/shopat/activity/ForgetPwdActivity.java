/*
 * Password reset screen: the user requests an SMS code for a phone number, then submits the phone,
 * the code and a new password once local checks pass. Both requests go through HttpUtil.loadOk,
 * and their replies come back to flush() by flag. A successful code request starts a 60-second
 * countdown that disables the code button, and the countdown is cancelled when the activity is
 * destroyed.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

    private EditText etPhone, etCode, etPwd, etPwdAgain;
    private Button btnGetCode, btnSubmit;
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("忘记密码");
        etPhone = findViewById(R.id.et_forget_phone);
        etCode = findViewById(R.id.et_forget_code);
        etPwd = findViewById(R.id.et_forget_pwd);
        etPwdAgain = findViewById(R.id.et_forget_pwd_again);
        btnGetCode = findViewById(R.id.btn_forget_code);
        btnSubmit = findViewById(R.id.btn_submit);
        btnGetCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // 60000 ms in total with a tick every 1000 ms, so the button text counts down in whole
        // seconds.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        // The phone number is read once and checked the same way by both buttons.
        String phone = etPhone.getText().toString();
        switch (v.getId()) {
            case R.id.btn_forget_code:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                // Only the length is checked; "1380013800" with 10 characters is rejected, while
                // any 11 characters pass.
                if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }
                getCode(phone);
                break;
            case R.id.btn_submit:
                String code = etCode.getText().toString();
                String pwd = etPwd.getText().toString();
                String pwdAgain = etPwdAgain.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "新密码不能为空");
                    return;
                }
                // Together with the next check, this keeps the new password between 6 and 18
                // characters inclusive.
                if (pwd.length() < 6) {
                    ToastUtils.showToast(mContext, "新密码不够6位");
                    return;
                }
                if (pwd.length() > 18) {
                    ToastUtils.showToast(mContext, "新密码多于18位");
                    return;
                }
                // The password is compared character for character with the confirmation field, so
                // trailing spaces also count.
                if (!pwd.equals(pwdAgain)) {
                    ToastUtils.showToast(mContext, "两次密码不一致");
                    return;
                }
                submit(phone, code, pwd);
                break;
        }
    }

    private void getCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The "type" value is sent along with the phone number in the code request.
        map.put("type", "2");
        String data = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_Register_Code, data, this, "GetCode", true);
    }

    private void submit(String phone, String code, String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", pwd);
        String data = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_ForgetPwd, data, this, "ForgetPwd", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetCode":
                // The countdown starts only after the server has accepted the request, so the
                // button stays clickable while the request is pending.
                myCountDownTimer.start();
                ToastUtils.showToast(mContext, "验证码获取成功");
                break;
            case "ForgetPwd":
                ToastUtils.showToast(mContext, "修改成功");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching the views of a destroyed activity.
        myCountDownTimer.cancel();
    }

    //倒计时
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick applies the disabled style again and blocks clicks until onFinish.
            btnGetCode.setBackgroundResource(R.drawable.bg_btn_code_click);
            btnGetCode.setTextColor(getResources().getColor(R.color.grey_f9));
            btnGetCode.setClickable(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the default style and clickability so a new code can be requested.
            btnGetCode.setText("重新获取");
            btnGetCode.setBackgroundResource(R.drawable.bg_btn_code_default);
            btnGetCode.setTextColor(getResources().getColor(R.color.red));
            btnGetCode.setClickable(true);
        }
    }
}
