/*
 * Entry screen with login and register buttons. It stays open until a "loginSuccess" string
 * arrives on EventBus, then closes itself.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.SkipUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LogRegActivity extends BaseActivity {

    private Button btnLogin, btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_reg);
        // Registered here so the login success event can close this screen, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        btnLogin = findViewById(R.id.btn_to_login);
        btnRegister = findViewById(R.id.btn_to_register);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_login:
                SkipUtils.toLoginActivity(this);
                break;
            case R.id.btn_to_register:
                SkipUtils.toRegisterActivity(this);
                break;
        }
    }

    //登录成功后关闭
    @Subscribe
    public void event(String flag) {
        if ("loginSuccess".equals(flag)) {
            // Closes the screen so going back after login does not return here.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
