/*
 * Password change form that checks the old, new and repeated passwords locally and, only if all
 * checks pass, sends the old and new values for the stored user id. Validation in onClick stops at
 * the first failure and shows one toast for it. The reply tagged "Update_Pwd" is handled in flush,
 * which confirms the change and closes the screen.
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

import org.json.JSONObject;

public class MineUpdatePwdActivity extends BaseActivity {

    private EditText etPwdOld, etPwd, etPwdAgain;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_update_pwd);

        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("修改密码");
        etPwdOld = findViewById(R.id.et_pwd_old);
        etPwd = findViewById(R.id.et_pwd_new);
        etPwdAgain = findViewById(R.id.et_pwd_again);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before the inputs are checked.
        Tools.closeJp(this);

        switch (view.getId()) {
            case R.id.btn_submit:
                String pwdOld = etPwdOld.getText().toString();
                String pwd = etPwd.getText().toString();
                String pwdAgain = etPwdAgain.getText().toString();
                // The old password must be 6 to 18 characters long, inclusive, so 5 characters are
                // rejected and 18 are accepted.
                if (TextUtils.isEmpty(pwdOld)) {
                    ToastUtils.showToast(mContext, "旧密码不能为空");
                    return;
                }
                if (pwdOld.length() < 6) {
                    ToastUtils.showToast(mContext, "旧密码不够6位");
                    return;
                }
                if (pwdOld.length() > 18) {
                    ToastUtils.showToast(mContext, "旧密码多于18位");
                    return;
                }

                // The new password follows the same 6 to 18 character rule as the old one.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "新密码不能为空");
                    return;
                }
                if (pwd.length() < 6) {
                    ToastUtils.showToast(mContext, "新密码不够6位");
                    return;
                }
                if (pwd.length() > 18) {
                    ToastUtils.showToast(mContext, "新密码多于18位");
                    return;
                }
                // The repeat is compared only with the new password; because the new one has
                // already passed the length checks, a match meets those rules as well, and an
                // empty repeat fails here.
                if (!pwd.equals(pwdAgain)) {
                    ToastUtils.showToast(mContext, "两次密码不一致");
                    return;
                }
                submit(pwdOld, pwd);
                break;
        }
    }

    private void submit(String pwdOld, String pwd) {
        HashMap<String, String> map = new HashMap<>();
        // The user id comes from shared preferences rather than from the form.
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("oldPwd", pwdOld);
        map.put("newPwd", pwd);
        String json = new JSONObject(map).toString();
        // The "Update_Pwd" tag routes the response to the matching case in flush.
        HttpUtil.loadOk(this, Constant.Url_Update_Pwd, json, this, "Update_Pwd", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);

        switch (flag) {
            case "Update_Pwd":
                // The screen closes only when a reply with this tag reaches flush.
                ToastUtils.showToast(mContext, "修改成功");
                finish();
                break;
        }
    }
}
