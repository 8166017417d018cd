package com.example.shopat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.shopat.activity.LoginActivity;
import com.example.shopat.utils.SharedPreferencesUtils;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Base of the app tests: the stand-in shop server (started once, Constant.SERVER pointed at it) and helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * One server for the whole test JVM, shared by every test class. Users and goods added by one
     * test stay for the rest, so each test adds users under its own phone number.
     */
    private static ShopServer server;

    public static synchronized ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shopat.server", server.baseUrl());
        }
        return server;
    }

    @Before
    public void freshApp() throws Exception {
        server();
        // Screens of earlier tests are never destroyed: drop their EventBus registrations.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void await(BooleanSupplier done) {
        // Each wait is limited to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            // Idling runs the callbacks the replies posted; the sleep gives the network threads
            // time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the toast with this text. */
    public static void awaitToast(String text) {
        // Only the latest toast is checked, so an earlier toast with the same text satisfies this
        // at once. Reset ShadowToast first when the text repeats.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Destroys the fragment's view and creates it again while the fragment lives on, as a pager or the back stack does. */
    public static void recreateView(Fragment f) {
        // commitNow runs each step at once: the view is gone after detach and is built again after
        // attach.
        f.getFragmentManager().beginTransaction().detach(f).commitNow();
        f.getFragmentManager().beginTransaction().attach(f).commitNow();
    }

    /** Opens the screen that the activity started last. */
    public static Activity follow(Activity from) throws Exception {
        // Takes the intent off the queue: a second call sees the next start, or throws if there is
        // none.
        Intent next = shadowOf(from).getNextStartedActivity();
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Signs in through LoginActivity, as a user would (seed users' password is 123456). */
    public static void signIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        // Clears the stored user id so the wait below ends on this login, not on a user signed in
        // earlier.
        SharedPreferencesUtils.saveUserId(login, "");
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> !TextUtils.isEmpty(SharedPreferencesUtils.getUserId(login)));
    }
}
