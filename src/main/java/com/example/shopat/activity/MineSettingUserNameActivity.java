/*
 * Edits the user's nickname. The current value comes from the "nick" intent extra and prefills the
 * field. On submit, empty input is rejected with a toast; otherwise the new value is sent with
 * userId under the "nickname" key to the settings-update endpoint. On the matching reply, flush
 * saves the name in shared preferences, posts "userMsg" and then "userName" on the default
 * EventBus, and closes the screen.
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
 * 我的--设置---昵称
 */
public class MineSettingUserNameActivity extends BaseActivity {
    /**
     * Bound to R.id.et_user_autograph, the same view ID the signature screen uses, here inside
     * this screen's own layout.
     */
    private EditText etUserName;//et_user_autograph
    private TextView tvSubmit;//tv_autograph_submit

    /**
     * Replaced with the edited text before the request goes out, so flush saves the value that was
     * sent.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user_name);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("昵称");

        userName = getIntent().getStringExtra("nick");

        etUserName = findViewById(R.id.et_user_autograph);
        tvSubmit = findViewById(R.id.tv_autograph_submit);
        tvSubmit.setOnClickListener(this);
        etUserName.setText(userName);
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()){
            case R.id.tv_autograph_submit:
                userName = etUserName.getText().toString();
                if(TextUtils.isEmpty(userName)){
                    ToastUtils.showToast(mContext,"昵称不能为空");
                }else {
                    changeData("Name", userName);
                    return;
                }
                break;
        }
    }


    /**
     * The flag is appended to the request tag: "Name" yields "UpdateMineName", the only tag flush
     * handles. Any other flag would send the same nickname body, but its reply would match no
     * case.
     */
    private void changeData(String flag, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("nickname", value);

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_UpdateMineSetting, json, this, "UpdateMine"+flag,true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "UpdateMineName":
                SharedPreferencesUtils.saveUserName(mContext,userName);
                // Both events are posted, in this order, before the screen finishes.
                EventBus.getDefault().post("userMsg");
                EventBus.getDefault().post("userName");

                finish();
                break;
        }
    }
}
