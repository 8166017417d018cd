/*
 * Collects free-text feedback. Tapping the submit button sends the text with userId to the
 * feedback endpoint, unless it is empty, in which case a toast asks for content. The right-hand
 * title icon, made visible in init, opens the list of past submissions instead. When the reply
 * tagged "GetMineSubmit" reaches flush, a success toast is shown and the screen closes.
 */
package com.example.shopat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的-意见反馈
 */
public class MineSuggestActivity extends BaseActivity {
    private EditText etContent;//et_content
    private Button btnSubmit;//btn_submit
    private ImageView ivRight;//iv_right_icon

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("意见反馈");
        setRightImgVisible();

        etContent = findViewById(R.id.et_content);
        btnSubmit = findViewById(R.id.btn_submit);
        ivRight = findViewById(R.id.iv_right_icon);
        btnSubmit.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, including the icon that opens the history list.
        Tools.closeJp(this);
        switch (view.getId()){
            case R.id.iv_right_icon:
                SkipUtils.toMineSuggestListActivity(MineSuggestActivity.this);
                break;
            case R.id.btn_submit:
                String content = etContent.getText().toString();
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showToast(mContext,"请输入您的意见内容");
                }else {
                    submit(content);
                }
                break;
        }
    }

    /**
     * The content is sent as typed. TextUtils.isEmpty only rejects zero length, so text made only
     * of spaces passes the check in onClick.
     */
    private void submit(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineSubmit, json, this,"GetMineSubmit",true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            // No other tag is handled, so replies to other requests leave the screen open.
            case "GetMineSubmit":
                ToastUtils.showToast(mContext,"提交成功");
                finish();
                break;
        }
    }
}
