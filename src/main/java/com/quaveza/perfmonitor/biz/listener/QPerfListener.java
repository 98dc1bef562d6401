/*
 * Receives perf issues and acts on debug reports only. It first caches each issue in IssuesMap
 * under the current filter. Evil-method issues then open IssuesListActivity. Other issues draw
 * memory, FPS, CPU and dropped-frame figures in a floating HardwareResourceTrackView, after
 * checking overlay permission. Everything runs against the context held in softReference.
 */
package com.quaveza.perfmonitor.biz.listener;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.quaveza.perfmonitor.Constants;
import com.quaveza.perfmonitor.biz.issue.IssueFilter;
import com.quaveza.perfmonitor.biz.issue.IssuesListActivity;
import com.quaveza.perfmonitor.biz.issue.IssuesMap;
import com.quaveza.perfmonitor.biz.widget.HardwareResourceTrackView;
import com.quaveza.perfmonitor.plugin.DefaultPluginListener;
import com.quaveza.perfmonitor.report.Issue;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public final class QPerfListener extends DefaultPluginListener {

    public static final String TAG = "QPerfListener";

    /**
     * A soft reference can be cleared under memory pressure, after which get() returns null.
     */
    public SoftReference<Context> softReference;

    public QPerfListener(Context context) {
        super(context);
        this.softReference = new SoftReference<>(context);
    }

    /**
     * Created lazily by initTrackerView and reused for every later issue.
     */
    private HardwareResourceTrackView mHardwareResourceTrackView;

    @Override
    public void onReportIssue(Issue issue, boolean debug) {
        // The superclass handles every issue first, whether or not it is a debug report.
        super.onReportIssue(issue, debug);
        if (!debug) {
            return;
        }
        // Network trace issues are neither cached nor shown.
        if (Constants.TRACE_NET.equals(issue.getTag())) {
            return;
        }
        // 第一步缓存数据
        IssuesMap.put(IssueFilter.getCurrentFilter(), issue);
        // 第二步，根据类型展示，堆栈跳转界面，其余展示悬浮窗
        if ("Trace_EvilMethod".equals(issue.getTag())) {
            jumpToIssueActivity();
        } else {
            try {
                // TYPE_TOAST is the starting value; each branch below replaces it.
                int type = WindowManager.LayoutParams.TYPE_TOAST;
                if (Build.VERSION.SDK_INT >= 23) {
                    // 6.0+系统用该方法判断
                    if (!Settings.canDrawOverlays(softReference.get())) {
                        //没有悬浮窗权限,打开悬浮窗权限设置界面
                        Uri uri = Uri.parse("package:" + softReference.get().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                        Context context = softReference.get();
                        if (context instanceof Application) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        // The issue stays cached, but nothing is drawn. The overlay can appear
                        // only on a later issue, once permission is granted.
                        return;
                    }
                    // API 26 and later need TYPE_APPLICATION_OVERLAY. API 23 to 25 use TYPE_PHONE.
                    type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    Context context = softReference.get();
                    PackageManager pm = context.getPackageManager();
                    boolean permission = (pm.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
                    // Below API 23, TYPE_PHONE is chosen when SYSTEM_ALERT_WINDOW is granted or
                    // the manufacturer string is "Xiaomi" or "vivo"; otherwise TYPE_TOAST is used.
                    if (permission || "Xiaomi".equals(Build.MANUFACTURER) || ("vivo".equals(Build.MANUFACTURER))) {
                        type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else {
                        type = WindowManager.LayoutParams.TYPE_TOAST;
                    }
                }
                initTrackerView(type);

                // A missing key throws a JSONException, which the catch below absorbs. The view
                // was already added by initTrackerView, so it stays on screen without this update.
                JSONObject json = issue.getContent();
                int mem_free = json.getInt("mem_free");
                double dFps = json.getDouble("fps");
                int cpu_app = json.getInt("cpu_app");
                JSONObject mDroppedFrameCountJson = json.getJSONObject("dropLevel");
                int dropped_frozen = mDroppedFrameCountJson.getInt("DROPPED_FROZEN");
                int dropped_high = mDroppedFrameCountJson.getInt("DROPPED_HIGH");
                int dropped_middle = mDroppedFrameCountJson.getInt("DROPPED_MIDDLE");
                // Only nonzero counts produce a line. For example, frozen 2, high 0, middle 5
                // gives "dropped_frozen:2\ndropped_middle:5\n"; all zeros give "".
                StringBuilder droppedBuilder = new StringBuilder();
                if (dropped_frozen > 0)
                    droppedBuilder.append("dropped_frozen").append(":").append(dropped_frozen).append("\n");
                if (dropped_high > 0)
                    droppedBuilder.append("dropped_high").append(":").append(dropped_high).append("\n");
                if (dropped_middle > 0)
                    droppedBuilder.append("dropped_middle").append(":").append(dropped_middle).append("\n");
                mHardwareResourceTrackView.onNewState(mem_free, dFps, cpu_app, droppedBuilder.toString());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private void initTrackerView(int type) {
        // The view is added only once, so the window type from the first call stays in effect for
        // later calls.
        if (mHardwareResourceTrackView == null) {
            mHardwareResourceTrackView = new HardwareResourceTrackView(softReference.get());
            WindowManager wm = (WindowManager) softReference.get().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = metrics.widthPixels;
            // The overlay spans the full screen width and one fifth of the height. For example, a
            // height of 1920 px gives 384 px.
            layoutParams.height = metrics.heightPixels / 5;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
            // The overlay neither takes focus nor receives touches, so input passes through to the
            // app below.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            layoutParams.type = type;
            wm.addView(mHardwareResourceTrackView, layoutParams);
        }
    }

    public void jumpToIssueActivity() {
        Context context = softReference.get();
        Intent intent = new Intent(context, IssuesListActivity.class);
        // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK. The
        // permission-settings intent above is handled the same way.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
