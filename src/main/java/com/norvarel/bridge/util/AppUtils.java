/*
 * Static helpers that a bridge layer uses to describe the host app and device and to launch pages.
 * getAppInfo and getSystemInfo each fill a fresh response object from framework utilities, the
 * current location and the step counter. openActivity and openWebActivity turn WebViewOptions into
 * an Intent for the activity class that BridgeCore picks by engine, and openQRuntimeDeepActivity
 * hands a prefixed URL to the system as a VIEW intent. Each public method brackets its work with
 * MethodBeat.i and MethodBeat.o using its own number, and every normal return calls o with the
 * same number as i. Mode 2 launches share state through NameRegistry, which remembers URLs already
 * opened.
 */
package com.norvarel.bridge.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.norvarel.bridge.BridgeConstants;
import com.norvarel.bridge.BridgeCore;
import com.norvarel.bridge.R;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.bridge.device.DeviceUtils;
import com.norvarel.bridge.device.DisplayUtils;
import com.norvarel.bridge.device.NameRegistry;
import com.norvarel.bridge.function.step.StepCounterManager;
import com.norvarel.framework.core.location.LocationItem;
import com.norvarel.framework.core.location.LocationResolver;
import com.norvarel.framework.core.utils.AppUtils2;
import com.norvarel.framework.core.utils.DeviceInfoUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class AppUtils {
    /**
     * 通过包名检测app是否安装
     * @param context
     * @param packageName
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        MethodBeat.i(837);

        // A null or empty name or a null context answers false without querying the
        // PackageManager.
        if (packageName == null || packageName.isEmpty() || context == null) {
            MethodBeat.o(837);
            return false;
        }
        PackageManager pckMgr = context.getPackageManager();
        // Flags 0 asks for basic PackageInfo of every installed package; the loop compares names
        // exactly, so "a.b" does not match an installed "a.b.c".
        List<PackageInfo> appList = pckMgr.getInstalledPackages(0);

        // With no installed packages listed, no match is possible, so the answer is false.
        if (null == appList || appList.isEmpty()) {
            MethodBeat.o(837);
            return false;
        }

        for (int i = 0; i < appList.size(); i++) {
            PackageInfo pinfo = appList.get(i);
            if (packageName.equals(pinfo.packageName)) {
                MethodBeat.o(837);
                return true;
            }
        }
        MethodBeat.o(837);
        return false;
    }

    public static ApiResponse.AppInfo getAppInfo(Context context) {
        // A new AppInfo is built on every call; nothing is cached between calls.
        MethodBeat.i(838);

        ApiResponse.AppInfo appInfo = new ApiResponse.AppInfo();
        appInfo.packageId = AppUtils2.getPackageInfo(context).packageName;
        appInfo.network = NetworkUtil.getNetwork(context);
        // id is the app's display label loaded through the PackageManager, while packageId above
        // is the package name.
        appInfo.id = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        appInfo.nativeId = BridgeCore.getNativeId();
        appInfo.versionCode = String.valueOf(AppUtils2.getVersionCode());
        appInfo.versionName = AppUtils2.getVersionName();
        appInfo.countSensor = StepCounterManager.getInstance().getStepSensorFlag();

        // When no location is available, lat and lon are left unset; otherwise both are stored as
        // decimal strings.
        LocationItem locationItem = LocationResolver.getLocation();
        if (locationItem != null) {
            appInfo.lat = String.valueOf(locationItem.latitude);
            appInfo.lon = String.valueOf(locationItem.longitude);
        }
        MethodBeat.o(838);
        return appInfo;
    }

    /**
     * 获取系统信息
     * @param context
     */
    public static ApiResponse.SystemInfo getSystemInfo(Context context) {

        MethodBeat.i(839);

        ApiResponse.SystemInfo systemInfo = new ApiResponse.SystemInfo();
        systemInfo.os = DeviceInfoUtils.getOs();
        systemInfo.osVersion = DeviceInfoUtils.getOsVersion();
        systemInfo.model = DeviceInfoUtils.getModel();
        // 设备厂商
        systemInfo.brand = DeviceInfoUtils.getBrand();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // density is the display's scale factor, for example 2.0 where one dp is two pixels; width
        // and height come separately from DisplayUtils.
        systemInfo.density = dm.density;

        systemInfo.height = DisplayUtils.getScreenHeight(context);
        systemInfo.width = DisplayUtils.getScreenWidth(context);

        systemInfo.deviceCode = DeviceInfoUtils.getDeviceCode(context);

        systemInfo.dtu = AppUtils2.getDtu(context);

        systemInfo.phoneNumber = DeviceUtils.getPhoneNumber(context);

        systemInfo.androidID = DeviceInfoUtils.getAndroidId(context);

        systemInfo.imsi = DeviceUtils.getSubscriberId2(context);

        MethodBeat.o(839);
        return systemInfo;
    }

    /**
     * 打开 WebView 页面
     *
     * @param context 上下文
     * @param webViewOptions 参数
     */
    public static void openActivity(Context context, ApiRequest.WebViewOptions webViewOptions) {
        MethodBeat.i(840);

        // A null webViewOptions throws here, before MethodBeat.o is reached.
        final String url = webViewOptions.url;
        final int mode = webViewOptions.mode;
        final int engine = webViewOptions.engine;

        // The engine value selects the activity class; when BridgeCore has none for it, the method
        // returns quietly and no page opens.
        final Class<?> targetClass = BridgeCore.getWebActivityClass(engine);
        if (targetClass == null) {
            MethodBeat.o(840);
            return;
        }

        final Intent intent = new Intent(context, targetClass);
        intent.putExtra(BridgeConstants.EXTRA_URL, url);
        intent.putExtra(BridgeConstants.EXTRA_MODE, mode);
        // 支持沉浸式地址栏适配
        intent.putExtra(BridgeConstants.EXTRA_STATUS_BAR_ENABLE, true);
        // 是否透明
        intent.putExtra(BridgeConstants.EXTRA_TRANSLUCENT_STATUS_BAR, webViewOptions.translucentStatusBarEnable);
        // Both colors travel as resource ids, so the receiving activity gets the id and not a
        // resolved color value.
        intent.putExtra(BridgeConstants.EXTRA_STATUS_BAR_COLOR, R.color.q_bg_system_bar);
        intent.putExtra(BridgeConstants.EXTRA_TITLE_BAR_COLOR, R.color.q_white_ff);


        // Mode 2 opens the page as its own document. Only a URL not yet recorded in NameRegistry also
        // gets FLAG_ACTIVITY_MULTIPLE_TASK, which forces a new task. A URL seen before leaves the
        // system free to reuse an existing document task.
        if (mode == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }
            if (!NameRegistry.containsItem(url)) {
                NameRegistry.addItem(url);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
        }
        // Any exception from startActivity propagates to the caller and skips MethodBeat.o.
        context.startActivity(intent);
        MethodBeat.o(840);
    }

    /**
     * 打开 WebView 页面
     *
     * @param context 上下文
     * @param webViewOptions 参数
     */
    @Deprecated
    public static void openWebActivity(Context context, ApiRequest.WebViewOptions webViewOptions) {
        // Same launch path as openActivity, but only the URL and mode extras are sent, without the
        // status bar and title bar settings.
        MethodBeat.i(841);

        final String url = webViewOptions.url;
        final int mode = webViewOptions.mode;
        final int engine = webViewOptions.engine;

        final Class<?> targetClass = BridgeCore.getWebActivityClass(engine);
        if (targetClass == null) {
            MethodBeat.o(841);
            return;
        }

        final Intent intent = new Intent(context, targetClass);
        intent.putExtra(BridgeConstants.EXTRA_URL, url);
        intent.putExtra(BridgeConstants.EXTRA_MODE, mode);

        // Mode 2 handling matches openActivity and uses the same NameRegistry, so a URL first
        // opened through either method gets FLAG_ACTIVITY_MULTIPLE_TASK only that first time.
        if (mode == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }
            if (!NameRegistry.containsItem(url)) {
                NameRegistry.addItem(url);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
        }
        context.startActivity(intent);
        MethodBeat.o(841);
    }


    /**
     * 打开 QRuntime DeepLink
     *
     * @param context  上下文
     * @param weburl DeepLink 地址
     * @return 是否成功启动
     */
    public static boolean openQRuntimeDeepActivity(Context context, String weburl) {
        // deepLinkStart stays false unless startActivity returns without throwing.
        boolean deepLinkStart = false;
        MethodBeat.i(842);

        if (context == null || TextUtils.isEmpty(weburl)) {
            MethodBeat.o(842);
            return deepLinkStart;
        }
        // Only URLs with BridgeConstants.SCHEME_PREFIX are launched. Any other URL returns false.
        if (!weburl.startsWith(BridgeConstants.SCHEME_PREFIX)) {
            MethodBeat.o(842);
            return deepLinkStart;
        }

        Uri uri = Uri.parse(weburl);
        Intent inIntent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context such as the
        // application context.
        inIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any failure, such as no installed app handling the URI, is swallowed and reported only
        // as a false result.
        try {
            context.startActivity(inIntent);
            deepLinkStart = true;
        } catch (Exception e) {
        }
        MethodBeat.o(842);
        return deepLinkStart;
    }

}
