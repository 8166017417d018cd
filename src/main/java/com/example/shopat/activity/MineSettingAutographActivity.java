/*
 * Lets the user edit a personal signature. The current value arrives as the "sign" intent extra
 * and prefills the field. Tapping submit with empty text shows a toast; otherwise userId and the
 * new text are posted to the settings-update endpoint. When the reply tagged "UpdateMine" reaches
 * flush, the same text is stored in shared preferences, "userAutograph" is posted on the default
 * EventBus and the screen closes.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * 我的--设置---个性签名
 */
public class MineSettingAutographActivity extends BaseActivity {
    private EditText etAutograph;//et_user_autograph
    private TextView tvSubmit;//tv_autograph_submit

    /**
     * Starts as the intent value and is overwritten with the edited text on submit. That happens
     * before the request, so flush saves exactly the text that was sent.
     */
    private String autograph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_autograph);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("个性签名");

        autograph = getIntent().getStringExtra("sign");

        etAutograph = findViewById(R.id.et_user_autograph);
        tvSubmit = findViewById(R.id.tv_autograph_submit);
        tvSubmit.setOnClickListener(this);
        etAutograph.setText(autograph);
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before any click is handled.
        Tools.closeJp(this);
        switch (view.getId()){
            case R.id.tv_autograph_submit:
                autograph = etAutograph.getText().toString();
                if(TextUtils.isEmpty(autograph)){
                    ToastUtils.showToast(mContext,"个性签名不能为空");
                }else {
                    changeAutograph();
                    return;
                }
                break;
        }
    }

    private void changeAutograph() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("sign", autograph);

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_UpdateMineSetting, json, this, "UpdateMine",true);
    }

    @Override
    public void flush(String json, String flag) {
        // Base handling runs first. Only "UpdateMine", the tag that changeAutograph passes to
        // HttpUtil.loadOk, triggers the local save and close.
        super.flush(json, flag);
        switch (flag){
            case "UpdateMine":
                SharedPreferencesUtils.saveUserAutograph(mContext,autograph);
                EventBus.getDefault().post("userAutograph");
                finish();
                break;
        }
    }
}
