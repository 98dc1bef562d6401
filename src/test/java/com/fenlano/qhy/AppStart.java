/*
 * Boots the app as Android does, under Robolectric on a 360 by 720 dp xxhdpi screen, and waits for
 * the start to store the ad settings. It then opens the launcher Activity, lets it run for three
 * seconds, prints every visible text in its window and saves a PNG of it. A manifest without a
 * launcher ends the test early without failing it.
 */
package com.fenlano.qhy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.open.framework.common.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as the README runs it: the backend replacement is up, Android has made the
 * manifest's Application; this opens the launcher Activity, prints the texts on its screen and
 * writes a picture of it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application " + context.getClass().getName() + " against " + backend.url());
        // -1 is the default for a missing key, so this waits until the start has written
        // ad_switch; waitFor fails after ten seconds.
        waitFor(() -> SpUtils.getDefault().getInt("ad_switch", -1) != -1);
        System.out.println("ad_switch=" + SpUtils.getDefault().getInt("ad_switch", -1)
                + " ad_style=" + SpUtils.getDefault().getInt("ad_style", -1));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            System.out.println("The manifest declares no launcher Activity yet.");
            return;
        }
        // The launch intent names the Activity only by class name, so the class is loaded by
        // reflection; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Idling the main looper every 50 ms for three seconds runs whatever gets posted
        // meanwhile, so the texts and the picture show the settled screen rather than its first
        // frame.
        long until = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + type.getName() + ":");
        printTexts(root);
        // At xxhdpi there are 3 px per dp, so a decor view that fills the 360 by 720 dp screen
        // gives a 1080 by 2160 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        // Creates target/ if it is missing, since FileOutputStream does not make missing
        // directories.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden texts
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
