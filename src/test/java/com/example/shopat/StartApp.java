/*
 * Walks the app as a user would after launch: it opens the launcher activity from the manifest,
 * then each activity that screen starts, up to three screens. Each screen gets time to load, then
 * its visible texts are printed and its window is drawn to a PNG file. After that the looper runs
 * on so that delayed navigation, such as the splash's, happens before the next intent is read.
 */
package com.example.shopat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: plays the phone. Opens the manifest's launcher activity against the stand-in server,
 * prints each screen that opens (class and visible texts), saves it as target/screens/N-Name.png,
 * and follows the screens it starts. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("shop server: " + AppTest.server().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stops after three screens, or as soon as a screen starts nothing.
        for (int i = 1; intent != null && i <= 3; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // One second lets first answers arrive before the snapshot; the four seconds after it
            // cover the splash delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(activity, i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("screen " + n + ": " + activity.getClass().getSimpleName() + texts);
        // Drawing real pixels needs the native graphics mode set on the class; a window not yet
        // laid out has zero size, and createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views are skipped together with their children; every TextView, buttons included,
        // adds its non-empty text in tree order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
