/*
 * Checks where the splash screen leads after its delay, with and without a saved user id, and that
 * a splash closed before the delay leads nowhere.
 */
package com.example.shopat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.shopat.activity.HomeActivity;
import com.example.shopat.activity.LogRegActivity;
import com.example.shopat.activity.SplashActivity;
import com.example.shopat.utils.SharedPreferencesUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper four seconds ahead, past the splash delay, so the delayed start has
        // happened before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashWithoutUserOpensLogReg() {
        assertEquals(LogRegActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void splashWithUserOpensHome() {
        // With a user id saved the splash goes to home; the test without a user relies on each
        // Robolectric test starting with empty preferences.
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), "7");
        assertEquals(HomeActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void backDuringSplashOpensNothing() {
        // The activity is destroyed before the looper runs on, so its pending start must have been
        // dropped.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
