/*
 * Handles real-name verification in two modes, chosen by the boolean "isReal" intent extra. When
 * it is false, the user types a name and an ID number; submit checks each for emptiness with its
 * own toast, then sends both with userId to the submit endpoint. When it is true, the submit
 * button is hidden, both fields are locked, and getRealData fetches the stored record to fill
 * them. flush tells the two replies apart by the tags "SubmitMineReal" and "GetRealData" given to
 * HttpUtil.loadOk.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.MineSettingRealRoot;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 我的--设置---实名认证
 */
public class MineSettingRealActivity extends BaseActivity {
    private EditText etName;//et_real_name
    private EditText etIdNum;//et_real_num
    private TextView tvSubmit;//tv_real_submit

    private String name;
    private String num;
    /**
     * Defaults to false when the extra is absent, so the screen then opens in editable submit
     * mode.
     */
    private boolean isReal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_real);
        init();
    }

    private void init() {
        isReal = getIntent().getBooleanExtra("isReal",false);
        setBtnBackEnable();
        setTitleTxt("实名认证");

        etName = findViewById(R.id.et_real_name);
        etIdNum = findViewById(R.id.et_real_num);
        tvSubmit = findViewById(R.id.tv_real_submit);
        if(isReal){
            tvSubmit.setVisibility(View.GONE);
            etName.setEnabled(false);
            etIdNum.setEnabled(false);
            // Called only after both fields are found, because its reply writes into etName and
            // etIdNum.
            getRealData();
        }
        // The listener is attached in both modes, but in read-only mode the button is GONE and
        // cannot be tapped.
        tvSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()){
            case R.id.tv_real_submit:
                name = etName.getText().toString();
                num = etIdNum.getText().toString();
                // The name is checked before the ID number, so with both empty only the name toast
                // appears.
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showToast(mContext, "请填写姓名");
                }else  if(TextUtils.isEmpty(num)){
                    ToastUtils.showToast(mContext, "请填写身份证号");
                }else {
                    submitRealMsg();
                    return;
                }
                break;
        }
    }


    private void submitRealMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("idcard", num);
        map.put("realname", name);
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_SubmitMineReal, json, this, "SubmitMineReal",true);
    }

    private void getRealData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetRealData, json, this, "GetRealData",true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "SubmitMineReal":
                // On success this posts "userReal", shows a toast, stores "1" as the verified flag
                // in shared preferences and closes the screen.
                EventBus.getDefault().post("userReal");

                ToastUtils.showToast(mContext, "认证成功");
                SharedPreferencesUtils.saveUserIsReal(mContext,"1");
                finish();
                break;
            case "GetRealData":
                // fastjson parses the reply into MineSettingRealRoot, whose data object supplies
                // the ID number and name for the locked fields.
                MineSettingRealRoot realRoot = JSON.parseObject(json, MineSettingRealRoot.class);
                etIdNum.setText(realRoot.getData().getIdCard());
                etName.setText(realRoot.getData().getName());
                break;
        }
    }
}
