/*
 * Opens every activity the package manager lists for the app, after a sign-in, and fails only when
 * a screen breaks while building its views. A screen that fails for any other reason, such as an
 * intent without the extras it expects, is printed and passed over.
 */
package com.example.shopat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTest {
    /** Every activity of the manifest inflates its layout: no missing resource, no view of the wrong type. */
    @Test
    public void everyScreenInflates() throws Exception {
        signIn("13800000004", "123456");
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.example.shopat", PackageManager.GET_ACTIVITIES).activities;
        List<String> broken = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                open(Class.forName(info.name).asSubclass(Activity.class));
            } catch (Throwable e) {
                // Walks the whole cause chain, since an inflation error can arrive wrapped in
                // another exception; only the first matching cause is recorded for each activity.
                for (Throwable t = e; t != null; t = t.getCause()) {
                    if (t instanceof Resources.NotFoundException || t instanceof ClassCastException || t instanceof InflateException) {
                        broken.add(info.name + ": " + t);
                        break;
                    }
                }
                System.out.println(info.name + " without its extras: " + e);
            }
        }
        assertTrue(broken.toString(), broken.isEmpty());
        // Guards against a vacuous pass, since an empty or short activity list would also leave
        // broken empty.
        assertTrue(activities.length > 60);
    }
}
