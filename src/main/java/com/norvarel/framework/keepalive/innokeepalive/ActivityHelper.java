/*
 * Keeps the keep-alive mode flags and, once registerActivityCallback runs, counts the app's
 * started activities in static state. When that count drops to zero with one-pixel mode on,
 * OnePixelActivity is started in a new task, and the next other activity to start finishes it.
 */
package com.norvarel.framework.keepalive.innokeepalive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * The keep-alive modes, and the one-pixel activity: while that mode is on, the app's last visible
 * activity leaving the screen opens a one-pixel activity, and the next one coming back closes it.
 */
public class ActivityHelper {
    private static boolean musicMode;
    private static boolean onePixelMode;
    /**
     * Started minus stopped activities other than OnePixelActivity; zero means none of them is
     * visible.
     */
    private static int startedActivities;
    /**
     * The live one-pixel activity, set on its creation and cleared when it is finished or
     * destroyed.
     */
    private static Activity onePixel;

    /** The third flag is taken by no strategy of this app. */
    public static void setKeepAliveMode(boolean music, boolean onePixelActivity, boolean reserved) {
        // Takes effect only at the next stop that empties the count; a one-pixel activity that is
        // already open stays.
        musicMode = music;
        onePixelMode = onePixelActivity;
    }

    public static boolean isMusicMode() {
        return musicMode;
    }

    public static void registerActivityCallback(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Skipping it keeps its own start and stop from moving the count, which would
                // otherwise close it or reopen it at once.
                if (activity instanceof OnePixelActivity) {
                    return;
                }
                startedActivities++;
                if (onePixel != null) {
                    onePixel.finish();
                    onePixel = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof OnePixelActivity) {
                    return;
                }
                startedActivities--;
                // The onePixel check avoids a second launch while one already exists.
                if (startedActivities == 0 && onePixelMode && onePixel == null) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the
                    // application context, not from an activity.
                    application.startActivity(new Intent(application, OnePixelActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof OnePixelActivity) {
                    onePixel = activity;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == onePixel) {
                    onePixel = null;
                }
            }
        });
    }

    /** A one-pixel, see-through activity in the top-left corner. */
    public static class OnePixelActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            window.setGravity(Gravity.START | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            // With the top-left gravity, zero offsets pin the one-pixel window to the corner.
            params.x = 0;
            params.y = 0;
            params.width = 1;
            params.height = 1;
            window.setAttributes(params);
        }
    }
}
