/*
 * Runs account sign-up in three server round trips that share state through fields: a verification
 * code request, an invite-code lookup and the final registration. Each request goes through
 * HttpUtil.loadOk with a flag, and flush dispatches on that flag to update the screen. A
 * successful invite lookup sets isInvite and enables the register button, while any later edit to
 * the invite field clears it, so registration is accepted only for the invite code that was last
 * checked. The agreement toggle sets isAgree, which registration also requires.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.RegisterInviteRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    private EditText etPhone, etPwd, etCode, etNick, etPwdAgain, etWx, etInvite;
    private Button btnRegister, btnGetCode, btnInvite;
    private ImageView ivRegAgree, ivUserImg;
    private TextView tvUserNick, tvUserPhone;
    private LinearLayout llUserMsg, llTip, llAgree;
    /**
     * Toggled by each tap on the agreement row; registration is refused while false.
     */
    private boolean isAgree = false;
    /**
     * Created once in init and started after each successful code request to lock the code button
     * for a minute.
     */
    private MyCountDownTimer myCountDownTimer;
    private View viewInvite;
    /**
     * True only between a successful InviteMsg reply and the next edit or re-check of the invite
     * code.
     */
    private boolean isInvite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("注册");
        etPhone = findViewById(R.id.et_register_phone);
        etPwd = findViewById(R.id.et_register_pwd);
        etCode = findViewById(R.id.et_register_code);
        etNick = findViewById(R.id.et_register_nick);
        etPwdAgain = findViewById(R.id.et_register_pwd_again);
        etWx = findViewById(R.id.et_register_wx);
        etInvite = findViewById(R.id.et_register_invite);
        btnRegister = findViewById(R.id.btn_reg);
        btnGetCode = findViewById(R.id.btn_register_code);
        btnInvite = findViewById(R.id.btn_register_invite);
        ivRegAgree = findViewById(R.id.iv_register_agree);
        ivUserImg = findViewById(R.id.iv_user_img);
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserPhone = findViewById(R.id.tv_user_phone);
        llUserMsg = findViewById(R.id.ll_user_msg);
        viewInvite = findViewById(R.id.view_invite);
        llTip = findViewById(R.id.ll_tip);
        llAgree = findViewById(R.id.ll_agree);
        btnRegister.setClickable(false);
        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        llTip.setOnClickListener(this);
        llAgree.setOnClickListener(this);
        btnInvite.setOnClickListener(this);
        // Set again after the listeners are attached, because setOnClickListener makes a view
        // clickable; the register button stays inert until an invite check succeeds.
        btnRegister.setClickable(false);
        // 60,000 ms in total with a tick every 1,000 ms, so the code button counts down from about
        // 60 seconds.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        etInvite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the invite text after a successful check returns the form to its
                // unchecked look and blocks registration until the code is checked again.
                if (isInvite) {
                    viewInvite.setBackgroundResource(R.color.grey_f6);
                    llUserMsg.setVisibility(View.GONE);
                    btnRegister.setBackgroundResource(R.drawable.bg_btn_reg_default);
                    isInvite = false;
                    btnRegister.setClickable(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_register_code:
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                // Only the length is tested: exactly 11 characters pass, so 10 or 12 are rejected
                // before any request is sent.
                if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }

                getCode(phone);
                break;
            case R.id.btn_register_invite:
                if (TextUtils.isEmpty(etInvite.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入邀请码");
                    return;
                }
                // Clears the result of any earlier check before asking again, so if no InviteMsg
                // reply arrives the register button stays disabled.
                viewInvite.setBackgroundResource(R.color.grey_f6);
                llUserMsg.setVisibility(View.GONE);
                btnRegister.setBackgroundResource(R.drawable.bg_btn_reg_default);
                isInvite = false;
                btnRegister.setClickable(false);
                getInviteMsg();

                break;
            case R.id.ll_tip:
                SkipUtils.toMyWebActivity(this, "http://www.mall.example/mall/privacy.html", "隐私协议");
                break;
            case R.id.ll_agree:
                if (isAgree) {
                    ivRegAgree.setImageResource(R.mipmap.unchecked);
                    isAgree = false;
                } else {
                    ivRegAgree.setImageResource(R.mipmap.checked);
                    isAgree = true;
                }
                break;
            case R.id.btn_reg:
                // Both gates are checked before field validation, so an unchecked invite or an
                // unticked agreement is reported first even when fields are empty.
                if (!isInvite) {
                    ToastUtils.showToast(mContext, "你还未检测邀请码，请先检测");
                    return;
                }
                if (!isAgree) {
                    ToastUtils.showToast(mContext, "你还未同意隐私协议");
                    return;
                }
                String nick = etNick.getText().toString();
                // Reassigns the phone variable declared in the code branch; all case labels share
                // one switch scope.
                phone = etPhone.getText().toString();
                String pwd = etPwd.getText().toString();
                String code = etCode.getText().toString();
                String wx = etWx.getText().toString();
                String invite = etInvite.getText().toString();
                if (TextUtils.isEmpty(nick)) {
                    ToastUtils.showToast(mContext, "请输入昵称");
                    return;
                }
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
                    ToastUtils.showToast(mContext, "请输入密码");
                    return;
                }
                // Accepted length is 6 to 18 inclusive: 5 characters is rejected, 18 passes and 19
                // is rejected.
                if (pwd.length() < 6) {
                    ToastUtils.showToast(mContext, "密码不够6位");
                    return;
                }

                if (pwd.length() > 18) {
                    ToastUtils.showToast(mContext, "密码多于18位");
                    return;
                }

                if (TextUtils.isEmpty(wx)) {
                    ToastUtils.showToast(mContext, "请输入微信号");
                    return;
                }
                if (TextUtils.isEmpty(invite)) {
                    ToastUtils.showToast(mContext, "请输入邀请码");
                    return;
                }
                if (!isAgree) {
                    ToastUtils.showToast(mContext, "请检测邀请码");
                    return;
                }
                // The invite sent is the field's current text, which matches the checked one
                // because any edit would have cleared isInvite.
                register(phone, pwd, nick, code, invite, wx);

                break;
        }
    }

    /**
     * Builds a JSON body with the phone and a fixed type field and sends it under the GetCode
     * flag; the countdown starts only when that flag comes back.
     */
    private void getCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "1");
        String data = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_Register_Code, data, this, "GetCode", true);
    }

    private void getInviteMsg() {
        HashMap<String, String> map = new HashMap<>();
        // Reads the invite field at send time; the reply is handled under the InviteMsg flag.
        map.put("invite", etInvite.getText().toString());
        String data = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_InviteMsg, data, this, "InviteMsg", true);
    }

    private void register(String phone, String pwd, String nick, String code, String invite, String wx) {
        // Field values go out under the server's key names, so nick becomes name and wx becomes
        // wechat.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        map.put("name", nick);
        map.put("code", code);
        map.put("invite", invite);
        map.put("wechat", wx);
        String data = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_Register, data, this, "Register", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetCode":
                // Starting the timer only here means the code button is locked only after the
                // server has answered the code request.
                myCountDownTimer.start();
                ToastUtils.showToast(mContext, "验证码获取成功");
                break;
            case "InviteMsg":
                // Parses the reply with fastjson and shows the inviter's avatar, phone and name as
                // confirmation.
                RegisterInviteRoot inviteRoot = JSON.parseObject(json, RegisterInviteRoot.class);
                viewInvite.setBackgroundResource(R.color.red);
                //获取图片
                ImgUtils.loaderSquare(mContext, inviteRoot.getData().getAvator(), ivUserImg);
                tvUserPhone.setText(inviteRoot.getData().getPhone());
                tvUserNick.setText(inviteRoot.getData().getName());
                llUserMsg.setVisibility(View.VISIBLE);
                btnRegister.setBackgroundResource(R.drawable.bg_btn_reg_normal);
                // From this point the register branch of onClick passes its invite gate.
                isInvite = true;
                btnRegister.setClickable(true);
                break;
            case "Register":
                ToastUtils.showToast(mContext, "注册成功");
                // Closes the screen, returning the user to whichever activity started
                // registration.
                finish();
                break;
        }
    }

    //倒计时
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setBackgroundResource(R.drawable.bg_btn_code_click);
            btnGetCode.setTextColor(getResources().getColor(R.color.grey_f9));
            // Disabled on each tick so the button cannot send another code request during the
            // countdown.
            btnGetCode.setClickable(false);
            // Whole seconds left, truncated: 59,400 ms remaining shows 59s.
            btnGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            btnGetCode.setText("重新获取");
            btnGetCode.setBackgroundResource(R.drawable.bg_btn_code_default);
            btnGetCode.setTextColor(getResources().getColor(R.color.red));
            // Re-enables the button and relabels it so the user can ask for a new code.
            btnGetCode.setClickable(true);


        }
    }
}
