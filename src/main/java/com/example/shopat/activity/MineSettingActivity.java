/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, phone, signature, real-name
 * status and inviter. It also links to the address, password, signature and verification screens
 * and to logout. The profile bean arrives as a serializable intent extra and fills the views in
 * init. Each edit goes through changeData, which sends only the changed field with the user id,
 * and its reply returns to flush under "UpdateMine" plus that field's tag. An avatar change is a
 * chain of steps: Matisse picks one image, Luban compresses it, it is uploaded, and the returned
 * address is saved through changeData. EventBus strings from other screens refresh single fields
 * or, for "userLogout", clear the session and open the login screen.
 */
package com.example.shopat.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.popup.PopupLogout;
import com.example.shopat.root.ImgFileRoot;
import com.example.shopat.root.MineRoot;
import com.example.shopat.utils.ActivityCollector;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.ImgUtils;
import com.example.shopat.utils.Power;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.SkipUtils;
import com.example.shopat.utils.ToastUtils;
import com.example.shopat.utils.Tools;
import com.hyphenate.chat.ChatClient;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Describe:用户设置界面
 */
public class MineSettingActivity extends BaseActivity {
    private ImageView ivUserImg;
    private LinearLayout llUserImg, llUserSex, llUserPhone, llUserAutograph, llUserCode, llUserBank;
    private LinearLayout llUserReal, llUserAddress, llUserName, llUserPwd, llUserShare;
    private Button btnLogout;
    private TextView tvUserSex, tvUserPhone, tvUserAutograph, tvUserReal, tvUserName, tvUserWx,tvSuperiorWx;

    private EditText etUserName;

    private BottomSheetDialog bsdSex, bsdName;

    /**
     * init dereferences this right away, so the launching screen must put a MineRoot.DataBean
     * under the "bean" extra. The name handlers below keep it in step with the screen.
     */
    private MineRoot.DataBean bean;
    private TextView tvCode;

    /**
     * 上传图片修改部分数据
     **/
    private ArrayList<File> image;
    /**
     * Request code that onActivityResult treats as a finished capture into imgPath, which it
     * uploads without compressing. The Matisse picker uses request code 1 instead.
     */
    private int SHOW_PICTURE = 0x03e9;
    private int CUT_PICTURE = 0x03ea;
    /**
     * 图片存放路径
     **/
    private String imgPath = Environment.getExternalStorageDirectory() + "/output_image.png";
    private Uri imageUri;
    //性别
    private String[] sexStr = {"男", "女"};
    //新数据
    private String userImgNew, userSexNew, userNameNew;

    private boolean isReal;
    private boolean isBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        // Registering is required for the @Subscribe method event to receive posts. onDestroy
        // holds the matching unregister.
        EventBus.getDefault().register(this);
        init();
        initDialog();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("个人信息");

        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");

        image = new ArrayList<>();
        llUserImg = findViewById(R.id.ll_user_img);
        llUserSex = findViewById(R.id.ll_user_sex);
        llUserPhone = findViewById(R.id.ll_user_phone);
        llUserAutograph = findViewById(R.id.ll_user_autograph);
        llUserCode = findViewById(R.id.ll_user_code);
        llUserBank = findViewById(R.id.ll_user_bank);
        llUserReal = findViewById(R.id.ll_user_real);
        llUserAddress = findViewById(R.id.ll_user_address);
        llUserName = findViewById(R.id.ll_user_name);
        llUserPwd = findViewById(R.id.ll_user_pwd);
        llUserShare = findViewById(R.id.ll_user_share);
        btnLogout = findViewById(R.id.btn_logout);

        tvUserSex = findViewById(R.id.tv_user_sex);
        tvUserPhone = findViewById(R.id.tv_user_phone);
        tvUserAutograph = findViewById(R.id.tv_user_autograph);
        tvUserReal = findViewById(R.id.tv_user_real);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserWx = findViewById(R.id.tv_user_wx);
        tvSuperiorWx = findViewById(R.id.tv_user_wx_superior);
        tvCode = findViewById(R.id.tv_code);

        ivUserImg = findViewById(R.id.iv_user_img);

        tvCode.setText(getAppVersionName(mContext));

        llUserImg.setOnClickListener(this);
        llUserSex.setOnClickListener(this);
        llUserPhone.setOnClickListener(this);
        llUserAutograph.setOnClickListener(this);
        llUserCode.setOnClickListener(this);
        llUserBank.setOnClickListener(this);
        llUserReal.setOnClickListener(this);
        llUserAddress.setOnClickListener(this);
        llUserName.setOnClickListener(this);
        llUserPwd.setOnClickListener(this);
        llUserShare.setOnClickListener(this);
        btnLogout.setOnClickListener(this);

        // The phone, avatar, nickname, WeChat and inviter come from the bean. An empty name shows
        // a fixed "not set" label instead.
        tvUserPhone.setText(bean.getPhone());
        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserName.setText(TextUtils.isEmpty(bean.getName()) ? "未设置" : bean.getName());
        tvUserWx.setText(bean.getWechat());
        // When there is no inviter record, a fixed "no inviter" label is shown in place of a name.
        tvSuperiorWx.setText(bean.getIntroInfo()==null?"无邀请人":bean.getIntroInfo().getIntroName());
        // The real-name label comes from SharedPreferences, not from the bean. onClick later
        // compares this exact label text to choose the verification mode, so the two strings must
        // stay the same.
        tvUserReal.setText(SharedPreferencesUtils.getUserIsReal(mContext) ? "已认证" : "未认证");
    }

    private void initDialog() {
        // Both bottom sheets are built once and reused. Their buttons send clicks to this
        // activity's onClick, which is why onClick handles dialog view ids alongside the row ids.
        bsdSex = new BottomSheetDialog(this);
        bsdSex.setCanceledOnTouchOutside(true);
        LinearLayout llSex = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_sex, null);
        llSex.findViewById(R.id.tv_sex_man).setOnClickListener(this);
        llSex.findViewById(R.id.tv_sex_women).setOnClickListener(this);
        bsdSex.setContentView(llSex);

        bsdName = new BottomSheetDialog(this);
        bsdName.setCanceledOnTouchOutside(true);
        LinearLayout llName = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_name, null);
        // Kept as a field because the name dialog's submit branch in onClick reads its text.
        etUserName = llName.findViewById(R.id.et_dialog_user_name);
        llName.findViewById(R.id.tv_name_submit).setOnClickListener(this);
        bsdName.setContentView(llName);

    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_logout:
                // The popup is given this activity and the layout id. The session itself is
                // cleared in event under "userLogout".
                PopupLogout popupLogout = new PopupLogout(this, R.layout.activity_mine_setting);
                popupLogout.onStart();
                break;
            case R.id.ll_user_address:
                SkipUtils.toShopAreaActivity(this,false);
                break;
            case R.id.ll_user_code:
                // This row requires real-name verification first, which leads to the verification
                // screen opened with false, and then a recorded purchase. Each failed check shows
                // a toast and returns.
                if (!SharedPreferencesUtils.getUserIsReal(mContext)) {
                    ToastUtils.showToast(mContext, "请先实名认证");
                    SkipUtils.toRealActivity(this,false);
                    return;
                }
                if (!SharedPreferencesUtils.getIspurchase(mContext)) {
                    ToastUtils.showToast(mContext, "您还未购买过商品，暂时无法操作");
                    return;
                }
                break;
            case R.id.ll_user_img:
                //为相机与内存赋予权限
                if (Power.getCameraPower(this) && Power.getWritePower(this)) {
                    // Matisse allows one JPEG or PNG, with camera capture shared through the
                    // Constant.AUTHORITY file provider. Request code 1 is the value
                    // onActivityResult matches for this result.
                    Matisse.from(this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, Constant.AUTHORITY))
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .theme(R.style.Matisse_Zhihu)
                            .imageEngine(new PicassoEngine())
                            .forResult(1);
                }
                break;
            case R.id.ll_user_name:
                bsdName.show();
                // The field is prefilled from the bean, which flush and event update after each
                // change, so the dialog shows the latest name.
                etUserName.setText(bean.getName());
                break;
            case R.id.ll_user_pwd:
                SkipUtils.toUpdatePwdActivity(this);
                break;
            case R.id.ll_user_autograph:
                SkipUtils.toAutographActivity(this, SharedPreferencesUtils.getUserAutograph(mContext));
                break;
            case R.id.ll_user_real:
                // The verification mode depends on the label text, so the true mode is used once
                // the label reads verified, including after a "userReal" event.
                if (tvUserReal.getText().toString().equals("未认证")) {
                    SkipUtils.toRealActivity(this,false);
                } else {
                    SkipUtils.toRealActivity(this,true);
                }
                break;
            case R.id.ll_user_sex:
                bsdSex.show();
                break;
            case R.id.tv_name_submit:
                // Stored in a field because flush uses it under "UpdateMineName" to update the
                // label and bean once the server confirms. Only an empty name is rejected, and it
                // is not trimmed.
                userNameNew = etUserName.getText().toString();
                if (TextUtils.isEmpty(userNameNew)) {
                    ToastUtils.showToast(mContext, "昵称不能为空");
                    return;
                }
                changeData("Name", userNameNew);
                bsdName.cancel();
                break;
            case R.id.tv_sex_man:
                // The display label is held in userSexNew while the server gets "M" or "F". flush
                // shows the label only after "UpdateMineSex" returns.
                userSexNew = sexStr[0];
                bsdSex.cancel();
                changeData("Sex", "M");
                break;
            case R.id.tv_sex_women:
                userSexNew = sexStr[1];
                bsdSex.cancel();
                changeData("Sex", "F");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // maxSelectable(1) means only the first path is used. image is cleared first so it holds
        // just this file before compression.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> path = Matisse.obtainPathResult(data);
            image.clear();
            image.add(new File(path.get(0)));
            lubanImg();
        } else if (requestCode == SHOW_PICTURE && resultCode == RESULT_OK) {
            uploadImg(imgPath);
        }
    }

    /**
     * This overload uploads one file path. The overload below uploads the compressed image list,
     * and both replies arrive in flush as "GetImgFile".
     */
    private void uploadImg(String filePath) {
        HttpUtil.loadOk(this, Constant.Url_GetImgFile, this, "GetImgFile", filePath, true);
    }

    private void uploadImg() {
        HttpUtil.loadOk(this, Constant.Url_GetImgFile, this, "GetImgFile", image);
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(params).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineSetting, json, this, "GetMineSetting", true);
    }

    public void lubanImg() {
        // ignoreBy(100) lets images under that size threshold pass through uncompressed, and the
        // output goes to a "shopat" folder on external storage.
        Luban.with(this)
                .load(image)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/shopat/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Only non-empty paths that do not end in ".gif" are compressed. The
                        // extension test ignores case, so "a.GIF" is skipped as well.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The picked original is swapped for the compressed file, so uploadImg
                        // sends only that copy. image held one file, so a single upload follows.
                        image.clear();
                        image.add(file);
                        Log.e("mCamera", "image-------chenggong------------" + image.size() + "-------" + file.length());
                        uploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);
                        // If compression fails, nothing is uploaded and the user is asked to take
                        // the photo again.
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }


    /**
     * Each flag maps to one server key: Img to avator, Name to name, Sex to sex, Phone to mobile
     * and Autograph to sign. Any other flag sends only userId.
     */
    private void changeData(String flag, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        if (flag.equals("Img")) {
            params.put("avator", value);
        }
        if (flag.equals("Name")) {
            params.put("name", value);
        }
        if(flag.equals("Sex")){
            params.put("sex", value);
        }
        if (flag.equals("Phone")) {
            params.put("mobile", value);
        }
        if (flag.equals("Autograph")) {
            params.put("sign", value);
        }
        String json = new JSONObject(params).toString();

        // The reply tag is "UpdateMine" plus the flag; for example, "Sex" comes back as
        // "UpdateMineSex", which flush switches on.
        HttpUtil.loadOk(this, Constant.Url_UpdateMineSetting, json, this, "UpdateMine" + flag, true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMineSetting":
                break;
            case "GetImgFile":
                // The upload reply's data field is the stored image address. It is kept in
                // userImgNew so the "UpdateMineImg" branch can show it after the profile save.
                ImgFileRoot root = JSON.parseObject(json, ImgFileRoot.class);
                userImgNew = root.getData();
                changeData("Img", userImgNew);
                break;
            // The avatar view changes only after the server confirms the profile update, and then
            // "userMsg" tells other subscribers to reload.
            case "UpdateMineImg":
                ImgUtils.loaderSquare(mContext, userImgNew, ivUserImg);
                EventBus.getDefault().post("userMsg");
                break;
            case "UpdateMineName":
                EventBus.getDefault().post("userMsg");
                tvUserName.setText(userNameNew);
                bean.setName(userNameNew);
                break;
            case "UpdateMineSex":
                tvUserSex.setText(userSexNew);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String msg) {
        // Only a key arrives over the bus. Each case reads the new value from SharedPreferences,
        // so the poster must have saved it there first.
        switch (msg) {
            case "userPhone":
                Log.e("event", "绑定手机号--------------");
                tvUserPhone.setText(SharedPreferencesUtils.getUserPhone(mContext));
                // Binding a phone also reveals the password row.
                llUserPwd.setVisibility(View.VISIBLE);
                break;
            case "userName":
                bean.setName(SharedPreferencesUtils.getUserName(mContext));
                tvUserName.setText(bean.getName());
                break;
            case "userAutograph":
                tvUserAutograph.setText(SharedPreferencesUtils.getUserAutograph(mContext));
                break;
            case "userReal":
                tvUserReal.setText("已认证");
                break;
            case "userLogout":
                Log.e("event", "退出登录设置--------------");

                // Logout runs in this order: leave the chat session if one exists, delete the push
                // alias with sequence 2, blank the stored id and token, finish all tracked
                // activities, and then start the login screen in a new task.
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    ChatClient.getInstance().logout(true, null);
                }
                //清除别名
                JPushInterface.deleteAlias(mContext, 2);

                SharedPreferencesUtils.saveUserId(mContext, "");
                SharedPreferencesUtils.saveUserToken(mContext, "");
                if (ActivityCollector.activitys.size() > 0) {
                    ActivityCollector.finishAll();
                }
                Intent in = new Intent(mContext, LoginActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                break;
        }
    }

}
