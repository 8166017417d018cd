/*
 * Drives the profile settings screens of a freshly registered user and checks each change twice:
 * on the screen's labels and in the user record that info reads back from the server. Each test
 * reaches the settings screen the way a user does, from the 我的 tab's user header, then clicks,
 * fills fields or delivers activity results. It uses await or awaitToast where the screen only
 * changes after a server answer, and reads toasts at once where the check happens on the device.
 */
package com.example.shopat;

import static com.example.shopat.MineTest.call;
import static com.example.shopat.MineTest.info;
import static com.example.shopat.MineTest.minePage;
import static com.example.shopat.MineTest.newUser;
import static com.example.shopat.MineTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.example.shopat.activity.MineSettingActivity;
import com.example.shopat.activity.MineSettingRealActivity;
import com.example.shopat.fragment.MineFragment;
import com.example.shopat.utils.SkipUtils;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25-J30: avatar, nickname, sex, signature, real name and password from the profile settings. */
public class SettingsTest extends AppTest {

    /** Signs in a fresh user and opens 个人信息 from the 我的 tab. */
    private static MineSettingActivity settings(String phone) throws Exception {
        // minePage signs the user in and returns the 我的 fragment; clicking its header starts the
        // settings screen, which follow hands back.
        MineFragment mine = minePage(phone);
        mine.getView().findViewById(R.id.ll_user_msg).performClick();
        return (MineSettingActivity) follow(mine.getActivity());
    }

    private static String label(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void avatarPickedCompressedUploadedAndSaved() throws Exception {
        String phone = newUser("换头像");
        MineSettingActivity settings = settings(phone);
        String before = info(phone).getString("avator");
        settings.findViewById(R.id.ll_user_img).performClick();
        // Without granted permissions the click ends in the permission toast.
        assertEquals("需要获取权限", ShadowToast.getTextOfLatestToast());

        // Both permissions are granted to the application, so the second click goes on to the
        // picker, which is started for a result with request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.findViewById(R.id.ll_user_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        byte[] png;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server().fileUrl("img.png")).build()).execute()) {
            png = r.body().bytes();
        }
        File picked = new File(settings.getCacheDir(), "me.png");
        Files.write(picked.toPath(), png);
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // info throws checked exceptions, which the condition turns into an AssertionError; the
        // wait ends once the server holds a different avatar URL from the one saved before the
        // pick.
        await(() -> {
            try {
                return !before.equals(info(phone).getString("avator"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(info(phone).getString("avator")).build()).execute()) {
            assertArrayEquals(png, r.body().bytes());
        }
    }

    @Test
    public void nicknameAndSexFromTheBottomSheets() throws Exception {
        String phone = newUser("旧昵称");
        MineSettingActivity settings = settings(phone);
        assertEquals("旧昵称", label(settings, R.id.tv_user_name));
        settings.findViewById(R.id.ll_user_name).performClick();
        // The name sheet is a dialog, taken as the latest one Robolectric recorded; its field
        // starts with the current name.
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText name = sheet.findViewById(R.id.et_dialog_user_name);
        assertEquals("旧昵称", name.getText().toString());
        name.setText("");
        sheet.findViewById(R.id.tv_name_submit).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("新昵称");
        sheet.findViewById(R.id.tv_name_submit).performClick();
        // The label changes only after the server answers, hence the wait; the stored name is
        // checked afterwards.
        await(() -> label(settings, R.id.tv_user_name).equals("新昵称"));
        assertEquals("新昵称", info(phone).getString("name"));

        settings.findViewById(R.id.ll_user_sex).performClick();
        // The sex sheet opens as a new dialog; choosing women shows 女 on screen and is stored as
        // F.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_women).performClick();
        await(() -> label(settings, R.id.tv_user_sex).equals("女"));
        assertEquals("F", info(phone).getString("sex"));
    }

    @Test
    public void nicknameScreenAndSignatureScreenUpdateTheSettings() throws Exception {
        String phone = newUser("签名人");
        MineSettingActivity settings = settings(phone);
        // Opens the separate nickname screen directly with the current name; it uses the same edit
        // and submit ids as the signature screen.
        SkipUtils.toUserNameActivity(settings, "签名人");
        Activity nick = follow(settings);
        type(nick, R.id.et_user_autograph, "");
        nick.findViewById(R.id.tv_autograph_submit).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.et_user_autograph, "改过名");
        nick.findViewById(R.id.tv_autograph_submit).performClick();
        // The screen finishes after a successful save, and only then are the settings label and
        // the server's name checked.
        await(nick::isFinishing);
        assertEquals("改过名", label(settings, R.id.tv_user_name));
        assertEquals("改过名", info(phone).getString("name"));

        settings.findViewById(R.id.ll_user_autograph).performClick();
        Activity sign = follow(settings);
        // Submitted without typing: the signature field is empty here, so the empty-signature
        // toast shows.
        sign.findViewById(R.id.tv_autograph_submit).performClick();
        assertEquals("个性签名不能为空", ShadowToast.getTextOfLatestToast());
        type(sign, R.id.et_user_autograph, "天天向上");
        sign.findViewById(R.id.tv_autograph_submit).performClick();
        await(sign::isFinishing);
        assertEquals("天天向上", label(settings, R.id.tv_user_autograph));
        assertEquals("天天向上", info(phone).getString("sign"));
    }

    @Test
    public void realNameVerifiedThenShownReadOnly() throws Exception {
        String phone = newUser("实名人");
        MineSettingActivity settings = settings(phone);
        assertEquals("未认证", label(settings, R.id.tv_user_real));
        settings.findViewById(R.id.ll_user_code).performClick();
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        // The code row both toasts and starts its screen with isReal false; the default of true
        // makes this check fail if the extra is missing.
        assertFalse(shadowOf(settings).getNextStartedActivity().getBooleanExtra("isReal", true));

        settings.findViewById(R.id.ll_user_real).performClick();
        MineSettingRealActivity real = (MineSettingRealActivity) follow(settings);
        // The form checks its fields in order: name first, then ID number, each with its own
        // toast; the number's format is judged later, so that toast is awaited.
        real.findViewById(R.id.tv_real_submit).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(real, R.id.et_real_name, "周实名");
        real.findViewById(R.id.tv_real_submit).performClick();
        assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
        type(real, R.id.et_real_num, "12345");
        real.findViewById(R.id.tv_real_submit).performClick();
        awaitToast("身份证号格式不正确");
        // An 18-character number ending in X passes; success closes the screen, and the settings
        // label turns to verified without waiting.
        type(real, R.id.et_real_num, "11010119900101123X");
        real.findViewById(R.id.tv_real_submit).performClick();
        awaitToast("认证成功");
        assertTrue(real.isFinishing());
        assertEquals("已认证", label(settings, R.id.tv_user_real));
        settings.findViewById(R.id.ll_user_code).performClick();
        assertEquals("您还未购买过商品，暂时无法操作", ShadowToast.getTextOfLatestToast());

        // verified: the screen opens read-only with the server's record, also from a fresh settings screen
        MineSettingActivity reopened = open(MineSettingActivity.class, settings.getIntent());
        assertEquals("已认证", label(reopened, R.id.tv_user_real));
        reopened.findViewById(R.id.ll_user_real).performClick();
        MineSettingRealActivity view = (MineSettingRealActivity) follow(reopened);
        // Read-only form: no submit button and a disabled name field; the ID number fills in after
        // its request, hence the wait.
        assertEquals(View.GONE, view.findViewById(R.id.tv_real_submit).getVisibility());
        assertFalse(view.findViewById(R.id.et_real_name).isEnabled());
        await(() -> label(view, R.id.et_real_num).equals("11010119900101123X"));
        assertEquals("周实名", label(view, R.id.et_real_name));
    }

    @Test
    public void passwordRulesThenChange() throws Exception {
        String phone = newUser("改密码");
        MineSettingActivity settings = settings(phone);
        settings.findViewById(R.id.ll_user_pwd).performClick();
        Activity pwd = follow(settings);
        // Each row holds the old password, the new one, the repeat and the expected toast. The
        // rows follow the order of the checks, since only the first failing rule is toasted: old
        // empty, under 6 or over 18 characters (19 here), then the new one likewise, then a repeat
        // that differs.
        String[][] cases = {
                {"", "", "", "旧密码不能为空"}, {"12345", "", "", "旧密码不够6位"}, {"1234567890123456789", "", "", "旧密码多于18位"},
                {"123456", "", "", "新密码不能为空"}, {"123456", "abc", "abc", "新密码不够6位"},
                {"123456", "abcdefghijklmnopqrs", "abcdefghijklmnopqrs", "新密码多于18位"}, {"123456", "abcdef", "abcdeg", "两次密码不一致"}};
        for (String[] c : cases) {
            type(pwd, R.id.et_pwd_old, c[0]);
            type(pwd, R.id.et_pwd_new, c[1]);
            type(pwd, R.id.et_pwd_again, c[2]);
            pwd.findViewById(R.id.btn_submit).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A well-formed request with the wrong old password passes every local check and is
        // refused by the server.
        type(pwd, R.id.et_pwd_old, "654321");
        type(pwd, R.id.et_pwd_new, "abcdef");
        type(pwd, R.id.et_pwd_again, "abcdef");
        pwd.findViewById(R.id.btn_submit).performClick();
        awaitToast("旧密码不正确");
        type(pwd, R.id.et_pwd_old, "123456");
        pwd.findViewById(R.id.btn_submit).performClick();
        awaitToast("修改成功");
        assertTrue(pwd.isFinishing());
        // Afterwards the old password no longer logs in (code 1) and the new one does (code 0).
        assertEquals(1, call("/api/member/user/login", "phone", phone, "password", "123456").getIntValue("code"));
        assertEquals(0, call("/api/member/user/login", "phone", phone, "password", "abcdef").getIntValue("code"));
    }
}
