/*
 * Handles phone-and-password sign-in. The form is prefilled from SharedPreferencesUtils, the login
 * button checks that both fields are non-empty, and login posts them as JSON through HttpUtil. The
 * response returns to flush under the "Login" flag. There the user id signs in to ChatClient and
 * becomes the JPush alias, and the id, phone, user data and token are saved. A "loginSuccess"
 * event is then posted on EventBus, and the activity opens the main UI and finishes. UMShareAPI is
 * also set to require authorization when fetching user info.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.LoginRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;
import com.hyphenate.chat.ChatClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity{
    private Button btnLogin;
    private EditText etPhone, etPwd;
    private TextView tvToRegister, tvToForgetPwd;
    private ImageView ivLoginWx, ivLoginQQ;
    /**
     * Captured from the inputs when the login button is clicked; flush saves this phone, not one
     * taken from the response.
     */
    private String phone, pwd;
    private LoginRoot loginRoot;
    private UMShareAPI mShareAPI;
    private TextView tvLoginAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    public static LoginActivity newInstance() {
        return new LoginActivity();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("登录");
        etPhone = findViewById(R.id.et_login_phone);
        etPwd = findViewById(R.id.et_login_pwd);
        btnLogin = findViewById(R.id.btn_login);
        tvToRegister = findViewById(R.id.tv_login_to_reg);
        tvToForgetPwd = findViewById(R.id.tv_login_to_forget_pwd);
        tvLoginAgree = findViewById(R.id.tv_login_agree);
        ivLoginWx = findViewById(R.id.iv_login_wx);
        ivLoginQQ = findViewById(R.id.iv_login_qq);

        // Each stored value is copied into its field only when it is non-empty.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserPhone(mContext)))
        etPhone.setText(SharedPreferencesUtils.getUserPhone(mContext));

        if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserPwd(mContext)))
        etPwd.setText(SharedPreferencesUtils.getUserPwd(mContext));

        // Passing this compiles because the activity, through BaseActivity, is a
        // View.OnClickListener, so each of these clicks arrives in onClick.
        ivLoginWx.setOnClickListener(this);
        ivLoginQQ.setOnClickListener(this);

        tvToRegister.setOnClickListener(this);
        tvToForgetPwd.setOnClickListener(this);
        tvLoginAgree.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        UMShareConfig config = new UMShareConfig();
        // The config is set on the shared UMShareAPI before the reference is kept, so mShareAPI
        // already carries it.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    public void onClick(View v) {
        // Runs on every click before the switch, including clicks that lead to another screen.
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_login:
                phone = etPhone.getText().toString();
                pwd = etPwd.getText().toString();
                // The phone is checked before the password, so with both blank only the phone
                // toast appears and no request is sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                    return;
                }
                login(phone, pwd);
                break;


            case R.id.tv_login_to_forget_pwd:
                SkipUtils.toForgetPwdActivity(this);
                break;

            case R.id.tv_login_to_reg:
                SkipUtils.toRegisterActivity(this);
                break;
        }
    }

    private void login(String phone, String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        String json = new JSONObject(map).toString();
        // The "Login" tag routes the reply to the matching case in flush.
        HttpUtil.loadOk(this, Constant.Url_Login, json, this, "Login", true);
    }

    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);
        switch (flag) {
            case "Login":
                ToastUtils.showToast(mContext, "登录成功");
                loginRoot = JSON.parseObject(result, LoginRoot.class);
                // The user id is passed as both the chat username and the chat password.
                ChatClient.getInstance().login(loginRoot.getData().getId(), loginRoot.getData().getId(), null);
                // The 1 is the sequence number JPush attaches to this alias request.
                JPushInterface.setAlias(mContext, 1, loginRoot.getData().getId());
                SharedPreferencesUtils.saveUserId(mContext, loginRoot.getData().getId());
                SharedPreferencesUtils.saveUserPhone(mContext, phone);
                SharedPreferencesUtils.saveUserRoot(mContext, loginRoot.getData());
                SharedPreferencesUtils.saveUserToken(mContext, loginRoot.getData().getToken());
                // Any EventBus subscriber for String events receives this notice.
                EventBus.getDefault().post("loginSuccess");
                SkipUtils.toUIActivity(this);
                // Finishing removes the login screen, so going back from the main UI does not
                // return here.
                finish();
                break;

        }
    }
}
