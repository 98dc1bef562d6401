/*
 * Static helpers that read device state for the bridge: phone number, subscriber id, installed
 * package names, whether a URI has a viewer, clipboard, permissions, SIM operator type, battery
 * level, charging state and vibration. The helpers are independent, with two exceptions:
 * canHandleUri goes through queryViewActivities and then queryActivities, and getChargingState
 * uses isCharging. The subscriber id is cached in a shared static field once it has been read.
 * Several helpers return a fallback on a null context, such as an empty list, false or 5; the
 * others dereference the context directly.
 */
package com.norvarel.bridge.device;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Device utils
 *
 */
public class DeviceUtils {
    /**
     * Shared cache filled by getSubscriberId2. While it is empty, each call that holds the
     * permission queries the TelephonyManager again.
     */
    public static String subscriberId = "";

    public static String getPhoneNumber(Context context) {
        MethodBeat.i(8);

        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = "";
        // Without READ_PHONE_NUMBERS the empty string is returned and the TelephonyManager is
        // never queried.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) !=
                PackageManager.PERMISSION_GRANTED) {
            MethodBeat.o(8);
            return number;

        }
        number = mTelephonyMgr.getLine1Number();

        MethodBeat.o(8);
        return number;
    }

    public static boolean isDeviceRooted() {
        MethodBeat.i(9);
        // Checks each directory in the PATH environment variable for an executable regular file
        // named su, stopping at the first hit. For example, PATH "/sbin:/system/bin" checks
        // "/sbin/su" and then "/system/bin/su". An unset or empty PATH yields false.
        String path = System.getenv("PATH");
        if (!TextUtils.isEmpty(path)) {
            String[] dirs = path.split(":");
            if (dirs.length > 0) {
                int count = dirs.length;
                for (int index = 0; index < count; index++) {
                    File su = new File(dirs[index] + "/su");
                    if (su.isFile() && su.canExecute()) {
                        MethodBeat.o(9);
                        return true;
                    }
                }
            }
        }
        MethodBeat.o(9);
        return false;
    }

    public static String getSubscriberId2(Context context) {
        MethodBeat.i(10);
        // A null context returns the cached value unchanged, which may still be empty.
        if (context == null) {
            MethodBeat.o(10);
            return subscriberId;
        }
        // 判断获得权限
        if (TextUtils.isEmpty(subscriberId) && PermissionChecker.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Runs only while the cache is empty and READ_PHONE_STATE is granted, so a stored
            // non-empty id is returned from then on. A null result is treated as empty by
            // TextUtils.isEmpty, so later calls try again.
            subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        }
        MethodBeat.o(10);
        return subscriberId;
    }

    public static ArrayList<String> getInstalledPackages(Context context) {
        MethodBeat.i(11);
        if (context == null) {
            ArrayList<String> arr = new ArrayList<String>();
            MethodBeat.o(11);
            return arr;
        }
        ArrayList<String> packageList = new ArrayList<String>();

        // Any failure from the package manager is printed and swallowed. The caller then gets
        // whatever names were collected, possibly none.
        try {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> apps =
                    pm.getInstalledApplications(PackageManager.GET_META_DATA);

            for (ApplicationInfo app : apps) {
                packageList.add(app.packageName);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        MethodBeat.o(11);
        return packageList;
    }

    public static boolean canHandleUri(Context context, String uri) {
        MethodBeat.i(12);
        List<ResolveInfo> list = queryViewActivities(context, uri);
        // A null list from a failed query counts the same as having no matching activity.
        if (list != null && list.size() > 0) {
            MethodBeat.o(12);
            return true;
        }

        MethodBeat.o(12);
        return false;
    }

    private static List<ResolveInfo> queryViewActivities(Context context, String uri) {
        MethodBeat.i(13);
        // Builds an ACTION_VIEW intent for the parsed URI, so the query asks whether any activity
        // can view it.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse(uri));

        List<ResolveInfo> list = queryActivities(context, viewIntent);
        MethodBeat.o(13);
        return list;
    }

    private static List<ResolveInfo> queryActivities(Context context, Intent intent) {
        List<ResolveInfo> list = null;
        MethodBeat.i(14);
        try {
            // Throwing here lands in the catch below, so missing arguments produce a null result
            // instead of an exception for the caller.
            if (context == null || intent == null) {
                throw new NullPointerException("Arguments cannot be null!");
            }

            PackageManager manager = context.getPackageManager();
            // 只查询可响应默认类别的activity
            list = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        MethodBeat.o(14);
        return list;
    }

    /**
     * 复制到系统剪切板
     */
    public static void copyToClipboard(Context context, String string) {
        MethodBeat.i(15);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with an unlabeled plain-text clip, then shows a short
        // confirmation toast.
        cmb.setPrimaryClip(ClipData.newPlainText(null, string));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        MethodBeat.o(15);
    }

    /**
     * 获取系统剪贴板字符串
     */
    public static String getClipboardText(Context context) {
        MethodBeat.i(16);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String result = "";
        // Only the first item of the primary clip is read. If that item has no text, the result
        // stays empty.
        if (cmb.hasPrimaryClip()) {
            CharSequence text = cmb.getPrimaryClip().getItemAt(0).getText();
            if (text != null) {
                result = text.toString();
            }
        }
        MethodBeat.o(16);
        return result;
    }

    /**
     * 检查权限
     */
    public static boolean hasPermission(Context context, String permName) {
        MethodBeat.i(17);
        if (context == null) {
            MethodBeat.o(17);
            return false;
        }
        PackageManager localPackageManager = context.getPackageManager();
        // Asks the package manager about this app's own package. Only PERMISSION_DENIED returns
        // false, and it logs a warning naming the permission.
        if (PackageManager.PERMISSION_DENIED == localPackageManager.checkPermission(
                permName, context.getPackageName())) {
            Log.w("bridge-permission", "required permission not granted . permission = " + permName);
            MethodBeat.o(17);
            return false;
        }
        MethodBeat.o(17);
        return true;
    }

    /**
     * 主动获取权限
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        MethodBeat.i(18);
        if (activity == null) {
            MethodBeat.o(18);
            return;
        }
        // Runtime requests exist only from API 23 (M), so on older versions nothing is requested.
        // Results arrive in the activity's onRequestPermissionsResult with the given requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
        MethodBeat.o(18);
    }

    /**
     * 获取sim卡运营商 1移动，2联通，3电信，4其他，5未知
     */
    public static int getSimOperatorType(Context context) {
        MethodBeat.i(19);
        try {
            // An empty operator string returns 5. For example, "46001" matches the second group
            // and returns 2, and any unlisted code returns 4. Exceptions, such as one from a null
            // context, are caught and also give 5.
            String sim = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            if (TextUtils.isEmpty(sim)) {
                MethodBeat.o(19);
                return 5;
            }
            if (sim.equals("46000") || sim.equals("46002") || sim.equals("46004") || sim.equals("46007")) {
                // 中国移动
                MethodBeat.o(19);
                return 1;
            } else if (sim.equals("46001") || sim.equals("46006") || sim.equals("46009")) {
                // 中国联通
                MethodBeat.o(19);
                return 2;
            } else if (sim.equals("46003") || sim.equals("46005")) {
                // 中国电信
                MethodBeat.o(19);
                return 3;
            } else if (sim.equals("46011")) {
                // 中国电信
                MethodBeat.o(19);
                return 3;
            }
            MethodBeat.o(19);
            return 4;

        } catch (Exception e) {
            e.printStackTrace();
        }

        MethodBeat.o(19);
        return 5;
    }

    /**
     * 获取当前电量多少
     */
    public static float getBatteryLevel(final Context context) {
        MethodBeat.i(20);
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its
        // last intent without subscribing to updates.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            MethodBeat.o(20);
            return 0.0f;
        }

        // Level over scale gives a fraction, not a percent. For example, level 45 with scale 100
        // returns 0.45. A missing extra reads as -1.
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        MethodBeat.o(20);
        return (float) level / (float) scale;
    }

    /**
     * 返回是否在充电 0:未知  1:未充电 2：电源充电 3.USB充电
     */
    public static int getChargingState(Context context) {
        MethodBeat.i(21);
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            MethodBeat.o(21);
            return 0;
        }

        // A missing status reads as 0, which is not BATTERY_STATUS_CHARGING, so the method returns
        // 1.
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        boolean isCharging = isCharging(status);
        if (isCharging) {
            int chargePlug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // While charging, USB maps to 3 and AC to 2. Any other plug type, or a missing extra
            // read as -1, falls to 0.
            switch (chargePlug) {
                case BatteryManager.BATTERY_PLUGGED_USB:
                    MethodBeat.o(21);
                    return 3;
                case BatteryManager.BATTERY_PLUGGED_AC:
                    MethodBeat.o(21);
                    return 2;
                default:
                    MethodBeat.o(21);
                    return 0;
            }
        }

        MethodBeat.o(21);
        return 1;
    }

    private static boolean isCharging(int status) {
        return status == BatteryManager.BATTERY_STATUS_CHARGING;
    }

    /**
     * 调用手机震动
     */
    public static void vibrate(final Context context, final long duration) {
        MethodBeat.i(22);
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // When no vibrator service is available, the call does nothing. The duration is in
        // milliseconds.
        if (vib == null) {
            MethodBeat.o(22);
            return;
        }
        vib.vibrate(duration);
        MethodBeat.o(22);
    }
}
