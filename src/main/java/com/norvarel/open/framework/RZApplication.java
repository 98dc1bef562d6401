/*
 * Sets up the application process. attachBaseContext runs first: it builds the QukanConfig,
 * configures QApp with the keep-alive handlers and registers the two JS bridge classes. onCreate
 * then sets the shared debug flag and starts Bugly crash reporting and Umeng analytics in every
 * process that creates this application. Fetching the ad switch and registering push happen only
 * in the main process. The static context field holds the base context for code that has no
 * Context of its own.
 */
package com.norvarel.open.framework;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norvarel.bridge.base.JSApiResolver;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.AppUtils2;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.push.AppPushReceiver;
import com.norvarel.open.framework.common.appconfig.AdConfigLoader;
import com.norvarel.open.framework.common.bridge.JsApi;
import com.norvarel.open.framework.common.constant.AppConstants;
import com.norvarel.open.qbase.push.JfPushManager;
import com.norvarel.open.qbase.qapp.QAppBridge;
import com.norvarel.platform.log.LogConfig;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.keepalive.KeepAliveHandler;
import com.norvarel.qukan.config.QukanConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.fenlano.qhy.MyKeepAliveManager;
import com.fenlano.qhy.keepalive.HideActivityHandler;
import com.fenlano.qhy.keepalive.JobSchedulerHandler;
import com.fenlano.qhy.keepalive.MarsDaemonHandler;
import com.fenlano.qhy.keepalive.MusicActivityHandler;
import com.fenlano.qhy.keepalive.SilentMusicHandler;
import com.fenlano.qhy.keepalive.SystemBroadcastHandler;
import com.fenlano.qhy.keepalive.TaskReporter;

import java.util.concurrent.ConcurrentHashMap;

public class RZApplication extends BaseApplication {

    /**
     * Set in attachBaseContext, so it is null until the base context is attached; it holds the
     * base context, not the application object.
     */
    public static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = base;
        // Runs before onCreate, so QukanConfig's static app id and version name are already set
        // when onCreate starts.
        initGdt();
        initMmkv(base);
        // Both bridge classes are registered on every process start, before onCreate.
        JSApiResolver.registerApiHandler(JsApi.class);
        JSApiResolver.registerApiHandler(QAppBridge.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The two literals differ, so debugMode is always false here; the same flag then drives
        // LogConfig, App, and the Bugly and Umeng logging below.
        debugMode = TextUtils.equals("online", "dev");

        LogConfig.setDebug(debugMode);
        App.debug = debugMode;
        App.debug(debugMode);
        initStatistics();
        initRouter();
        // The ad switch is fetched, and push is registered, only when isMainProcess() returns true.
        if (isMainProcess()) {
            AdConfigLoader.fetchAdSwitch(this);
            JfPushManager.setPushReceiver(this, new AppPushReceiver());
            JfPushManager.register(this);
        }
    }

    private void initStatistics() {

        if (!TextUtils.isEmpty("YOUR_BUGLY_APP_ID")) {
            Context context = this;
            // 获取当前包名
            String packageName = context.getPackageName();
            // 获取当前进程名
            String processName = readProcessName(android.os.Process.myPid());
            // 设置是否为上报进程
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);

            // Only the process whose name equals the package name uploads crash reports; a null
            // process name also counts as that process. Example: a process named with a ":remote"
            // suffix differs from the package name, so setUploadProcess(false).
            if (processName == null || processName.equals(packageName)) {
                strategy.setUploadProcess(true);
            } else {
                strategy.setUploadProcess(false);
            }
            // Tags crash reports with the channel read by AppUtils2.
            strategy.setAppChannel(AppUtils2.getChannel(context));

            // 初始化Bugly
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", debugMode, strategy);
        }
    }

    private void initRouter() {
        UMConfigure.setLogEnabled(debugMode);
        // Umeng starts with the phone device type and a null push secret.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        // AUTO mode lets Umeng record activity pages itself, while BaseFragment reports fragment
        // pages by hand through onPageStart and onPageEnd.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


    @Override
    protected String getVersionName() {
        // Same literal as the version name passed to QukanConfig in initGdt.
        return "1.0.4.0.0117.1051";
    }

    @Override
    protected String getAppId() {
        return "com.fenlano.qhy";
    }


    /**
     * The returned object is discarded by attachBaseContext, so only the constructor's effects and
     * the two static setters last.
     */
    private QukanConfig initGdt() {

        QukanConfig qukanConfig = new QukanConfig("online", "release");
        QukanConfig.setAppId("10008");
        QukanConfig.setVersionName("1.0.4.0.0117.1051");
        return qukanConfig;
    }


    private void initMmkv(Context context) {
        // QApp is set up only above KITKAT_WATCH (API 20), that is from API 21 up; on older
        // devices no task reporter or keep-alive handler is registered.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            QApp.config(AppConstants.appName, AppConstants.appKey, AppConstants.strategyUrl, context, MyKeepAliveManager.class);

            QApp.registerTaskReporter(new TaskReporter());
            //注册保活方式
            try {
                // Handlers are keyed by name in a ConcurrentHashMap filled by an instance
                // initializer; any exception while registering them is printed and swallowed, so
                // startup continues without them.
                QApp.keep(new ConcurrentHashMap<String, KeepAliveHandler>() {
                    {
                        put("job_scheduler", new JobSchedulerHandler());//JobScheduler
                        put("system_broadcast", new SystemBroadcastHandler());//系统广播监听
                        put("mars_daemon", new MarsDaemonHandler());//双进程守护
                        put("silent_music", new SilentMusicHandler());//播放无声音乐
                        put("hide_activity", new HideActivityHandler());//隐藏Activity
                        put("music_activity", new MusicActivityHandler());//后台播放音乐
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
