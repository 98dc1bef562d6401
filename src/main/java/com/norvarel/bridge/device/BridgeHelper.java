/*
 * Static helpers that answer device queries and launch screens for the bridge layer. One checks
 * whether a package is installed. Two fill ApiResponse models with app and system details taken
 * from utility classes. Two build an Intent for the web activity that BridgeCore picks for a
 * requested engine, and one hands a scheme-checked URI to whichever app handles it. There are no
 * fields; the only state shared between calls is NameRegistry, which both web view launchers use
 * to remember which URLs have already been given their own task in mode 2.
 */
package com.norvarel.bridge.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.norvarel.bridge.BridgeConstants;
import com.norvarel.bridge.BridgeCore;
import com.norvarel.bridge.R;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.bridge.function.step.StepCounterManager;
import com.norvarel.framework.core.utils.AppUtils2;
import com.norvarel.framework.core.utils.DeviceInfoUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class BridgeHelper {

    /**
     * 包名是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        MethodBeat.i(23);
        if (packageName == null || packageName.isEmpty() || context == null) {
            MethodBeat.o(23);
            return false;
        }
        // Flags 0 asks for plain PackageInfo entries; the match is a linear scan by exact,
        // case-sensitive name, so a name that differs in case or has surrounding spaces returns
        // false.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos == null || packageInfos.isEmpty()) {
            MethodBeat.o(23);
            return false;
        }
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageName.equals(packageInfos.get(i).packageName)) {
                MethodBeat.o(23);
                return true;
            }
        }
        MethodBeat.o(23);
        return false;
    }

    public static ApiResponse.AppInfo getAppInfo(Context context) {
        MethodBeat.i(24);
        ApiResponse.AppInfo appInfo = new ApiResponse.AppInfo();
        appInfo.packageId = AppUtils2.getPackageInfo(context).packageName;
        appInfo.network = NetworkUtil.getNetwork(context);
        // id is the user-visible application label loaded through the PackageManager, not a
        // package name; the package name goes into packageId above.
        appInfo.id = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        appInfo.nativeId = BridgeCore.getNativeId();
        appInfo.versionCode = String.valueOf(AppUtils2.getVersionCode());
        appInfo.versionName = AppUtils2.getVersionName();
        appInfo.countSensor = StepCounterManager.getInstance().getStepSensorFlag();
        com.norvarel.framework.core.location.LocationItem location = com.norvarel.framework.core.location.LocationResolver.getLocation();
        // lat and lon stay unset when the resolver has no location, so consumers have to handle
        // missing coordinates; when present, both are sent as decimal strings.
        if (location != null) {
            appInfo.lat = String.valueOf(location.latitude);
            appInfo.lon = String.valueOf(location.longitude);
        }
        MethodBeat.o(24);
        return appInfo;
    }

    public static ApiResponse.SystemInfo getSystemInfo(Context context) {
        MethodBeat.i(25);
        ApiResponse.SystemInfo systemInfo = new ApiResponse.SystemInfo();
        systemInfo.os = DeviceInfoUtils.getOs();
        systemInfo.osVersion = DeviceInfoUtils.getOsVersion();
        systemInfo.model = DeviceInfoUtils.getModel();
        systemInfo.brand = DeviceInfoUtils.getBrand();
        // density is the display scale factor, for example 2.0 when one dp maps to two pixels.
        systemInfo.density = context.getResources().getDisplayMetrics().density;
        systemInfo.height = DisplayUtils.getScreenHeight(context);
        systemInfo.width = DisplayUtils.getScreenWidth(context);
        systemInfo.deviceCode = DeviceInfoUtils.getDeviceCode(context);
        systemInfo.dtu = AppUtils2.getDtu(context);
        systemInfo.phoneNumber = DeviceUtils.getPhoneNumber(context);
        systemInfo.androidID = DeviceInfoUtils.getAndroidId(context);
        systemInfo.imsi = DeviceUtils.getSubscriberId2(context);
        MethodBeat.o(25);
        return systemInfo;
    }

    /**
     * 拉起webview进行跳转操作
     *
     * @param context 上下文对象
     * @param option  与网页操作时涉及到的配置字段
     */
    public static void openWebView(Context context, ApiRequest.WebViewOptions option) {
        MethodBeat.i(26);
        String h5Url = option.url;
        int jumpCode = option.mode;

        // Determine which Activity should receive the intent
        Class<?> activityClass = BridgeCore.getWebActivityClass(option.engine);
        // When BridgeCore has no activity for option.engine, nothing is launched and the caller
        // gets no signal of it.
        if (activityClass == null) {
            MethodBeat.o(26);
            return;
        }

        Intent intent = new Intent(context, activityClass);
        intent.putExtra(BridgeConstants.EXTRA_URL, h5Url);
        intent.putExtra(BridgeConstants.EXTRA_MODE, jumpCode);
        // The status bar is always enabled here; only its translucency comes from the caller's
        // options.
        intent.putExtra(BridgeConstants.EXTRA_STATUS_BAR_ENABLE, true);

        intent.putExtra(BridgeConstants.EXTRA_TRANSLUCENT_STATUS_BAR, option.translucentStatusBarEnable);
        // These extras carry color resource IDs, not resolved color values.
        intent.putExtra(BridgeConstants.EXTRA_STATUS_BAR_COLOR, R.color.q_bg_system_bar);
        intent.putExtra(BridgeConstants.EXTRA_TITLE_BAR_COLOR, R.color.q_white_ff);

        // Mode 2 opens the page as its own document task, shown separately in recents; any other
        // mode value starts the activity without extra flags.
        if (jumpCode == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, so older devices get the
                // task-reset flag instead.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            } else {
                // Compat for Android 4.x
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            }
            // 首次打开该地址时使用单独的任务
            if (!NameRegistry.containsItem(h5Url)) {
                // Only the first mode 2 open of a given URL string gets
                // FLAG_ACTIVITY_MULTIPLE_TASK, which forces a fresh task. Later opens send only
                // the document flag, so the system may look for an existing matching task instead
                // of always creating a new one.
                NameRegistry.addItem(h5Url);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
        }

        context.startActivity(intent);
        MethodBeat.o(26);
    }

    /**
     * 拉起webview进行跳转操作 (without status bar options)
     *
     * @param context 上下文对象
     * @param option  与网页操作时涉及到的配置字段
     */
    @Deprecated
    public static void openWebViewLegacy(Context context, ApiRequest.WebViewOptions option) {
        // Same launch path as openWebView, but without the status bar, translucency and color
        // extras. The mode 2 handling and its NameRegistry are shared, so a URL first opened by
        // either method counts as already seen for both.
        MethodBeat.i(27);
        String h5Url = option.url;
        int jumpCode = option.mode;

        // Determine which Activity should receive the intent
        Class<?> activityClass = BridgeCore.getWebActivityClass(option.engine);
        if (activityClass == null) {
            MethodBeat.o(27);
            return;
        }

        Intent intent = new Intent(context, activityClass);

        intent.putExtra(BridgeConstants.EXTRA_URL, h5Url);
        intent.putExtra(BridgeConstants.EXTRA_MODE, jumpCode);

        if (jumpCode == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            }
            // 首次打开该地址时使用单独的任务
            if (!NameRegistry.containsItem(h5Url)) {
                NameRegistry.addItem(h5Url);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
        }

        context.startActivity(intent);
        MethodBeat.o(27);
    }

    /**
     * 打开其他App
     *
     * @param uriString 协议串
     * @return 跳转结果
     */
    public static boolean openUriExternally(Context context, String uriString) {
        MethodBeat.i(28);
        if (context == null || TextUtils.isEmpty(uriString)) {
            MethodBeat.o(28);
            return false;
        }

        // Only uris with the known scheme prefix are opened
        if (!uriString.startsWith(BridgeConstants.SCHEME_PREFIX)) {
            // Reached when the raw string lacks the BridgeConstants prefix. The test is
            // case-sensitive and runs before parsing, so this method never dispatches any other
            // scheme.
            MethodBeat.o(28);
            return false;
        }

        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setFlags replaces all flags with NEW_TASK alone, which Android requires when the context
        // is not an Activity, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // true only means startActivity returned. When no installed app handles the URI, the
            // ActivityNotFoundException, or any other exception, is swallowed and false is
            // returned.
            context.startActivity(intent);
            MethodBeat.o(28);
            return true;
        } catch (Exception ignored) {
        }
        MethodBeat.o(28);
        return false;
    }
}
