/*
 * Drives the account screens under Robolectric as a user would: helpers type into EditTexts, click
 * views, read toasts through ShadowToast and take the next started activity from the intent queue.
 * Steps that wait on a server reply reset toasts first and then wait for the expected text, while
 * local form checks are read right after the click. register walks the whole sign-up flow and is
 * reused to create fresh users, with server() supplying the SMS code and user ids. The last test
 * runs its own socket server to feed the HTTP helper a truncated reply.
 */
package com.example.shopat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopat.activity.ForgetPwdActivity;
import com.example.shopat.activity.HomeActivity;
import com.example.shopat.activity.LogRegActivity;
import com.example.shopat.activity.LoginActivity;
import com.example.shopat.activity.MineSettingActivity;
import com.example.shopat.activity.RegisterActivity;
import com.example.shopat.activity.Web2Activity;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.hyphenate.chat.ChatClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account jobs J01-J05: sign in, register, reset password, session guard, log out. */
public class AccountTest extends AppTest {

    /**
     * The cast fails with ClassCastException if id is not an EditText; setText fires any text
     * watchers, as a hand edit would.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Buttons and EditTexts are TextViews too, so this also reads button labels and typed fields.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks and checks the toast the screen shows at once. */
    private static void clickSays(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        // No reset is done, so the click must raise its toast before performClick returns, or an
        // older toast is compared.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Clicks and waits for the toast of the server's reply. */
    private static void clickAwaits(Activity a, int id, String toast) {
        // Cleared first so awaitToast cannot match a toast from an earlier step.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        awaitToast(toast);
    }

    private static Activity next() throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each start is handed out
        // once; with none queued, in is null and the next line throws.
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity class is resolved from the intent's component name, and the same intent is
        // passed to open.
        return open(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in);
    }

    /** Registers through LogRegActivity → RegisterActivity under the top user's invite code. */
    private static RegisterActivity register(String phone, String pwd) throws Exception {
        LogRegActivity logReg = open(LogRegActivity.class);
        logReg.findViewById(R.id.btn_to_register).performClick();
        RegisterActivity reg = (RegisterActivity) follow(logReg);
        type(reg, R.id.et_register_phone, phone);
        clickAwaits(reg, R.id.btn_register_code, "验证码获取成功");
        Button codeButton = reg.findViewById(R.id.btn_register_code);
        // The countdown may already have ticked once, so either the 60 or the 59 second label
        // passes.
        assertTrue(codeButton.getText().toString().matches("(59|60)s"));
        assertFalse(codeButton.isClickable());
        type(reg, R.id.et_register_invite, "PT0001");
        reg.findViewById(R.id.btn_register_invite).performClick();
        // The invite check waits on the server, so the test polls until the user block shows
        // rather than reading it at once.
        await(() -> reg.findViewById(R.id.ll_user_msg).getVisibility() == View.VISIBLE);
        assertEquals("平台总部", text(reg, R.id.tv_user_nick));
        assertEquals("13800000001", text(reg, R.id.tv_user_phone));
        reg.findViewById(R.id.ll_agree).performClick();
        // substring(7) keeps the last four digits of an 11-digit phone, so each test user gets a
        // distinct nickname.
        type(reg, R.id.et_register_nick, "新用户" + phone.substring(7));
        // The code typed is whatever server() last recorded for this phone.
        type(reg, R.id.et_register_code, server().lastSmsCode(phone));
        type(reg, R.id.et_register_pwd, pwd);
        type(reg, R.id.et_register_pwd_again, pwd);
        type(reg, R.id.et_register_wx, "wx" + phone);
        clickAwaits(reg, R.id.btn_reg, "注册成功");
        // A successful sign-up finishes the register screen.
        assertTrue(reg.isFinishing());
        return reg;
    }

    // J02 + J01 (issue 3): a user registered on the register screen signs in; a wrong password shows the server's message.
    @Test
    public void registeredUserSignsIn() throws Exception {
        RegisterActivity reg = register("13900000011", "abc123");
        Button codeButton = reg.findViewById(R.id.btn_register_code);
        // Moves the main looper past the 60 second countdown, so the code button shows its retry
        // label and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());
        String id = server().userId("13900000011");
        assertNotNull(id);

        LogRegActivity logReg = open(LogRegActivity.class);
        logReg.findViewById(R.id.btn_to_login).performClick();
        LoginActivity login = (LoginActivity) follow(logReg);
        assertEquals("登录", text(login, R.id.tv_title));
        // Local checks run in order: empty phone first, then empty password, each shown at once.
        clickSays(login, R.id.btn_login, "请输入手机号");
        type(login, R.id.et_login_phone, "13900000011");
        clickSays(login, R.id.btn_login, "请输入密码");
        type(login, R.id.et_login_pwd, "abc124");
        clickAwaits(login, R.id.btn_login, "手机号或密码错误");
        // A refused sign-in stores no user id and keeps the login screen open.
        assertEquals("", SharedPreferencesUtils.getUserId(login));
        assertFalse(login.isFinishing());

        type(login, R.id.et_login_pwd, "abc123");
        clickAwaits(login, R.id.btn_login, "登录成功");
        assertEquals(id, SharedPreferencesUtils.getUserId(login));
        assertEquals("13900000011", SharedPreferencesUtils.getUserPhone(login));
        // The password is not kept after sign-in, while the phone, token and user data are.
        assertEquals("", SharedPreferencesUtils.getUserPwd(login));
        assertFalse(TextUtils.isEmpty(SharedPreferencesUtils.getUserToken(login)));
        assertEquals(id, SharedPreferencesUtils.getUserRoot(login).getId());
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Both the login screen and the LogRegActivity that led to it close once home is started.
        assertTrue(login.isFinishing());
        assertTrue(logReg.isFinishing());
    }

    // J02 rules: the register screen's checks in the code's order, then the server's refusals.
    @Test
    public void registerValidations() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_login_to_reg).performClick();
        RegisterActivity reg = (RegisterActivity) follow(login);
        clickSays(reg, R.id.btn_register_code, "请输入手机号");
        // A 10-digit number passes the empty check but fails the format check.
        type(reg, R.id.et_register_phone, "1390000001");
        clickSays(reg, R.id.btn_register_code, "手机号码格式不正确");
        type(reg, R.id.et_register_phone, "13800000002");
        // This phone already belongs to a user, so the request for a code is refused.
        clickAwaits(reg, R.id.btn_register_code, "该手机号已注册");

        // The invite check gates registration before any other field is looked at.
        clickSays(reg, R.id.btn_reg, "你还未检测邀请码，请先检测");
        clickSays(reg, R.id.btn_register_invite, "请输入邀请码");
        type(reg, R.id.et_register_invite, "NOPE99");
        clickAwaits(reg, R.id.btn_register_invite, "邀请码无效");
        // An invalid invite leaves the user block hidden, and register still asks for a check.
        assertEquals(View.GONE, reg.findViewById(R.id.ll_user_msg).getVisibility());
        clickSays(reg, R.id.btn_reg, "你还未检测邀请码，请先检测");
        type(reg, R.id.et_register_invite, "HX0003");
        reg.findViewById(R.id.btn_register_invite).performClick();
        await(() -> "李核心".equals(text(reg, R.id.tv_user_nick)));

        clickSays(reg, R.id.btn_reg, "你还未同意隐私协议");
        reg.findViewById(R.id.ll_agree).performClick();
        clickSays(reg, R.id.btn_reg, "请输入昵称");
        type(reg, R.id.et_register_nick, "小红");
        // Switched to an unused number so only the code can be wrong when the server answers.
        type(reg, R.id.et_register_phone, "13900000019");
        clickSays(reg, R.id.btn_reg, "请输入验证码");
        type(reg, R.id.et_register_code, "000000");
        clickSays(reg, R.id.btn_reg, "请输入密码");
        // Five characters is under the six-character minimum; the 19-character value below is over
        // the 18 limit.
        type(reg, R.id.et_register_pwd, "12345");
        clickSays(reg, R.id.btn_reg, "密码不够6位");
        type(reg, R.id.et_register_pwd, "1234567890123456789");
        clickSays(reg, R.id.btn_reg, "密码多于18位");
        type(reg, R.id.et_register_pwd, "123456");
        clickSays(reg, R.id.btn_reg, "请输入微信号");
        type(reg, R.id.et_register_wx, "wx_red");
        // A made-up code passes every local check, but the server refuses it and no user is
        // created.
        clickAwaits(reg, R.id.btn_reg, "验证码不正确");
        assertNull(server().userId("13900000019"));

        // editing the checked invite code asks for a new check
        type(reg, R.id.et_register_invite, "HX000");
        assertEquals(View.GONE, reg.findViewById(R.id.ll_user_msg).getVisibility());
        clickSays(reg, R.id.btn_reg, "你还未检测邀请码，请先检测");
    }

    // J02: the privacy link opens the web screen with the privacy page.
    @Test
    public void privacyLinkOpensWebScreen() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        reg.findViewById(R.id.ll_tip).performClick();
        Activity web = follow(reg);
        assertTrue(web instanceof Web2Activity);
        assertEquals("隐私协议", text(web, R.id.tv_title));
        // Robolectric's WebView shadow records the last URL passed to it, which is what is
        // compared here.
        assertEquals("http://www.mall.example/mall/privacy.html", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    // J03: reset the password from the login screen with an SMS code; the old password stops working.
    @Test
    public void forgetPasswordResets() throws Exception {
        register("13900000012", "old123");
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_login_to_forget_pwd).performClick();
        ForgetPwdActivity forget = (ForgetPwdActivity) follow(login);
        assertEquals("忘记密码", text(forget, R.id.tv_title));
        // An unregistered phone is refused when asking for a code.
        type(forget, R.id.et_forget_phone, "13900000098");
        clickAwaits(forget, R.id.btn_forget_code, "该手机号未注册");
        type(forget, R.id.et_forget_phone, "13900000012");
        type(forget, R.id.et_forget_code, "000000");
        type(forget, R.id.et_forget_pwd, "new123");
        // The mismatch is reported at once, with no wait for a reply.
        type(forget, R.id.et_forget_pwd_again, "new124");
        clickSays(forget, R.id.btn_submit, "两次密码不一致");
        type(forget, R.id.et_forget_pwd_again, "new123");
        // No code has been requested yet, so the server rejects the made-up one.
        clickAwaits(forget, R.id.btn_submit, "验证码不正确");

        clickAwaits(forget, R.id.btn_forget_code, "验证码获取成功");
        assertTrue(text(forget, R.id.btn_forget_code).matches("(59|60)s"));
        type(forget, R.id.et_forget_code, server().lastSmsCode("13900000012"));
        clickAwaits(forget, R.id.btn_submit, "修改成功");
        assertTrue(forget.isFinishing());

        // The login screen opened earlier is still alive, so its fields are reused to try both
        // passwords.
        type(login, R.id.et_login_phone, "13900000012");
        type(login, R.id.et_login_pwd, "old123");
        clickAwaits(login, R.id.btn_login, "手机号或密码错误");
        type(login, R.id.et_login_pwd, "new123");
        clickAwaits(login, R.id.btn_login, "登录成功");
        assertEquals(server().userId("13900000012"), SharedPreferencesUtils.getUserId(login));
    }

    // J04: signed in on another device, a home refresh signs this phone out and opens the login screen;
    // then the mine tab sends the user with no stored id to the login screen.
    @Test
    public void signedInElsewhereGoesToLogin() throws Exception {
        // Signs in, then the loop after it empties the started-activity queue so later checks see
        // only new starts.
        signIn("13800000003", "123456");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        HomeActivity home = open(HomeActivity.class);
        // A set banner adapter shows the first home load has finished before the refresh.
        await(() -> ((ViewPager) home.findViewById(R.id.loop_viewpager)).getAdapter() != null);
        // Signing the same account in again through a direct call plays the other device.
        MineTest.call("/api/member/user/login", "phone", "13800000003", "password", "123456");
        ShadowToast.reset();
        // autoRefresh returns true when it starts a refresh; its reply leads to the toast awaited
        // next.
        assertTrue(((SmartRefreshLayout) home.findViewById(R.id.srl)).autoRefresh());
        awaitToast("你的账号在另一台设备登录，可能密码已泄露");
        assertEquals("", SharedPreferencesUtils.getUserId(home));
        assertEquals("", SharedPreferencesUtils.getUserToken(home));
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        ShadowToast.reset();
        // A fresh home screen now has no stored id, so opening the mine tab goes to login.
        HomeActivity again = open(HomeActivity.class);
        again.findViewById(R.id.tv_tab_mine).performClick();
        // idle runs the work the tab click posted to the main looper before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你的账号在另一台设备登录，可能密码已泄露", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    // J05: log out from the settings screen: user cleared, screens closed, login opened.
    @Test
    public void logoutClosesScreensAndOpensLogin() throws Exception {
        register("13900000013", "pwd123");
        signIn("13900000013", "pwd123");
        // The next start after signIn is expected to be home; the cast fails otherwise.
        HomeActivity home = (HomeActivity) next();
        home.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mine tab's fragment is found by its tag, and the test waits for its phone field to
        // fill from the user data.
        View mine = home.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        await(() -> "13900000013".equals(((TextView) mine.findViewById(R.id.tv_user_phone)).getText().toString()));
        mine.findViewById(R.id.iv_mine_setting).performClick();
        MineSettingActivity setting = (MineSettingActivity) next();
        assertEquals("13900000013", text(setting, R.id.tv_user_phone));

        setting.findViewById(R.id.btn_logout).performClick();
        // Logout asks through a popup, read here as the latest one from the application shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // Declining closes the popup and leaves the settings screen open.
        pop.getContentView().findViewById(R.id.tv_no).performClick();
        assertFalse(pop.isShowing());
        assertFalse(setting.isFinishing());

        setting.findViewById(R.id.btn_logout).performClick();
        SharedPreferencesUtils.saveUserPwd(setting, "pwd123"); // as an earlier version stored it
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_yes).performClick();
        assertEquals("", SharedPreferencesUtils.getUserId(setting));
        assertEquals("", SharedPreferencesUtils.getUserToken(setting));
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        // Confirming finishes both home and settings and starts login in a new task.
        assertTrue(home.isFinishing());
        assertTrue(setting.isFinishing());
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        LoginActivity again = open(LoginActivity.class, login);
        // The new login screen prefills the last phone, yet its password field stays empty even
        // though a password was saved before confirming.
        assertEquals("13900000013", text(again, R.id.et_login_phone));
        assertEquals("", text(again, R.id.et_login_pwd));
    }

    // Replies cut off midway reach the screen as a network error, on GET and on JSON POST.
    @Test
    public void cutOffReplyShowsNetworkError() throws Exception {
        // Port 0 lets the system pick any free port.
        ServerSocket socket = new ServerSocket(0);
        new Thread(() -> {
            while (true) {
                try (Socket c = socket.accept()) {
                    c.getInputStream().read(new byte[4096]);
                    // Declares a 100-byte body but sends fewer bytes, then try-with-resources
                    // closes the socket, so the client hits end of stream mid-body.
                    c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"code\":0".getBytes());
                } catch (IOException e) {
                    // accept throws once the test closes the socket, which ends this thread.
                    return;
                }
            }
        }).start();
        String url = "http://127.0.0.1:" + socket.getLocalPort() + "/api";
        LoginActivity login = open(LoginActivity.class);
        ShadowToast.reset();
        // The same cut-off reply goes through the GET path here and the JSON POST path below; both
        // must end in the network error toast.
        HttpUtil.loadOk(login, url, new HashMap<>(), login, "Get");
        awaitToast("网络异常，请检查网络");
        ShadowToast.reset();
        HttpUtil.loadOk(login, url, "{}", login, "Login", true);
        awaitToast("网络异常，请检查网络");
        socket.close();
    }
}
