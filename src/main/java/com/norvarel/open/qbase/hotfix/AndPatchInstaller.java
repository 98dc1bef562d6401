/*
 * Installs hot patches in the app's main process only. install builds a signed sync URL from build
 * and device data, creates an AndPatch and runs its first startup on a single worker thread,
 * waiting at most syncInstallTimeout ms for it. When that first run ends, the same thread reports
 * the patch profile and then loops for the life of the process, calling startup(false) every
 * pollGap ms. A SharedPreferences marker is written before patching and cleared once the first
 * install ends. If the marker is still set at the next launch, patching is skipped for that launch
 * and reportJvmCrash is sent. Reports go to the ReportListener set on the instance returned by
 * ins().
 */
package com.norvarel.open.qbase.hotfix;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.inno.innosdk.pb.InnoMain;
import com.norvarel.framework.core.utils.DeviceInfoUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.util.Util;
import com.norvarel.qukan.patch.AndPatch;
import com.norvarel.qukan.patch.AndPatchProfile;
import com.norvarel.qukan.patch.PatchConfig;
import com.norvarel.qukan.patch.utils.IOUtil;
import com.norvarel.qukan.patch.utils.ValueUtil;
import com.norvarel.qukan.utils.InnoTkUtil;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class AndPatchInstaller {

    /**
     * Lower bound for the poll gap in ms: 180000 ms is 3 minutes. setConfig raises any smaller
     * value to this.
     */
    private static final long MIN_POLL_GAP = 180000;
    /**
     * Poll gap in ms until setConfig is called: 600000 ms is 10 minutes.
     */
    private static final long DEFAULT_POLL_GAP = 600000;
    /**
     * Given in seconds; setConfig multiplies it by 1000, so the sync wait is never below 1000 ms.
     */
    private static final long MIN_SYNC_INSTALL_TIMEOUT = 1;
    /**
     * Time in ms that install waits for the first patch run before returning.
     */
    private static final long DEFAULT_SYNC_INSTALL_TIMEOUT = 1000;
    private static final String INSTALL_JVM_CRASH_SP = "andpatch_extra";
    /**
     * Created lazily by ins(). safeReportPatchInstallation reads the listener from this instance,
     * so profile reports only reach a listener set on it.
     */
    private static AndPatchInstaller INSTANCE;
    /**
     * Cached after the first successful lookup and then reused for every later call.
     */
    private static String sCurProcessName = null;
    /**
     * Single-thread executor, so the first install and the poll loop queued after it run strictly
     * one after the other.
     */
    private ExecutorService patchExecutor;
    private long pollGap;
    private long syncInstallTimeout;
    private Config config;
    private ReportListener listener;
    /**
     * Set only after the patch is prepared. The first install task clears this checker's marker
     * when it ends.
     */
    private PatchJVMCrashChecker pendingCrashChecker;

    public AndPatchInstaller() {
        pollGap = DEFAULT_POLL_GAP;
        syncInstallTimeout = DEFAULT_SYNC_INSTALL_TIMEOUT;
        patchExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {

            private AtomicInteger index = new AtomicInteger();

            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r);
                // Every thread from this factory gets the same name.
                thread.setName("t-patch");
                return thread;
            }
        });

    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AndPatchInstaller ins() {
        if (INSTANCE == null) {
            INSTANCE = new AndPatchInstaller();
        }
        return INSTANCE;
    }

    /**
     * A null config is ignored. Values are clamped on copy: pollGap 60000 becomes 180000, and
     * syncInstallTimeout 0 becomes 1000. Later changes to the Config object have no effect until
     * setConfig is called again.
     */
    public void setConfig(Config config) {
        if (config != null) {
            pollGap = Math.max(config.pollGap, MIN_POLL_GAP);
            syncInstallTimeout = Math.max(config.syncInstallTimeout, MIN_SYNC_INSTALL_TIMEOUT * 1000L);

            this.config = config;
        }
    }

    public Config getConfig() {
        return config;
    }

    public ReportListener getListener() {
        return listener;
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    //实际调用入口
    public boolean install(Application application, String syncUrl, Map<String, String> reportParams, boolean debug) {
        // Version data comes from the package manager. If the package lookup fails, nothing is
        // installed and false is returned.
        String processName = getCurProcessName(application);
        String packageName = application.getPackageName();
        PackageInfo info = null;
        boolean res = false;

        try {
            info = application.getPackageManager().getPackageInfo(packageName, 0);
            int versionCode = info.versionCode;
            String versionName = info.versionName;
            res = install(application, processName, versionName, versionCode, syncUrl, reportParams, debug);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Returns true once the first patch run has been queued and has either finished or passed the
     * timeout. Returns false for a secondary process, after a detected crash or on a failure.
     */
    public boolean install(@NonNull Application application,
                           String processName,
                           String appVersionName,
                           int appVersionCode,
                           String syncUrl,
                           Map<String, String> reportParams,
                           boolean debug) {
        // Example: process "com.x:push" with package "com.x" fails this check, so no patch is
        // installed there.
        if (TextUtils.isEmpty(processName) ||
                TextUtils.isEmpty(application.getPackageName()) ||
                !ValueUtil.equals(processName, application.getPackageName())) {
            // 不支持多进程安装补丁
            return false;
        }
        boolean res = false;
        if (ValueUtil.equals(processName, application.getPackageName())) {
            PatchJVMCrashChecker patchJVMCrashChecker = new PatchJVMCrashChecker(application);
            // checkJvmCrash also flips the marker. If the marker is set, it removes it, so only
            // this launch skips patching. Otherwise it sets the marker before patching starts.
            if (patchJVMCrashChecker.checkJvmCrash()) {
                reportJvmCrash();
            } else {
                try {
                    String convertedUrl = compositeSyncUrl(application, appVersionName, appVersionCode, syncUrl, debug);
                    AndPatch patch = prepareAndPatch(application, processName, appVersionName, appVersionCode,
                            convertedUrl, reportParams, debug);
                    // Assigned before applyPatch so that the worker's finally block sees this
                    // checker.
                    pendingCrashChecker = patchJVMCrashChecker;
                    applyPatch(patch);
                    res = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Reached when preparation fails or the first run throws. A timeout is not a
                    // failure here, because applyPatch swallows it.
                    reportInstallFailure(e);
                }

                // The marker is cleared even after a caught failure, since the process survived.
                // Once the first install is queued, it clears the marker itself when it ends. Only
                // a process death leaves it set.
                if (pendingCrashChecker != patchJVMCrashChecker) {
                    patchJVMCrashChecker.resetCrashRecord();
                }
            }
        }
        return res;

    }

    @NonNull
    private String compositeSyncUrl(@NonNull Application application, String appVersionName, int appVersionCode,
                                    String syncUrl, boolean debug) {
        // If the identity.hash asset is missing or unreadable, apkIdentity is sent as an empty
        // value.
        String sign = "";
        try {
            InputStream hash = application.getAssets().open("identity.hash");
            sign = IOUtil.toString(hash, Charset.forName("utf-8"));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        Uri uri = Uri.parse(syncUrl);

        // The scheme is forced (http in debug, https otherwise) whatever syncUrl used. Any query
        // already in syncUrl is kept. The tk, tuid and oaid values are joined with "", so a null
        // value is sent as the text "null".
        uri = uri.buildUpon()
                .scheme(debug ? "http" : "https")
                .appendQueryParameter("versionName", appVersionName)
                .appendQueryParameter("version", String.valueOf(appVersionCode))
                .appendQueryParameter("dtu", getDtu(application))
                .appendQueryParameter("deviceCode", DeviceInfoUtils.getDeviceCode(application))
                .appendQueryParameter("ma", Build.MANUFACTURER)
                .appendQueryParameter("os", Build.VERSION.SDK_INT + "")
                .appendQueryParameter("apkIdentity", sign)
                .appendQueryParameter("time", System.currentTimeMillis() + "")
                .appendQueryParameter("tk", InnoTkUtil.getTk(application) + "")
                .appendQueryParameter("tuid", InnoMain.loadTuid(application) + "")
                .appendQueryParameter("oaid", InnoTkUtil.getOaid(application) + "")
                .build();

        // Every query parameter, including those already in syncUrl, is paired with its first
        // value. sign is appended after this loop, so it is not part of its own input.
        Set<String> keys = uri.getQueryParameterNames();
        ArrayList<NameValueUtils.NameValuePair> pairs = new ArrayList<>();
        for (String name : keys) {
            NameValueUtils.NameValuePair pair = new NameValueUtils.NameValuePair(name, uri.getQueryParameter(name));
            pairs.add(pair);
        }
        return uri.buildUpon().appendQueryParameter("sign", Util.sign(pairs)).build().toString();
    }

    @NonNull
    private static AndPatch prepareAndPatch(@NonNull Application application, String processName,
                                            String appVersionName, int appVersionCode, String syncUrl,
                                            Map<String, String> reportParams, boolean debug) throws Exception {
        // Turns on the checks of process name, version code and version name for the patch.
        PatchConfig config = new PatchConfig.Builder().debug(debug)
                .verifyProcessName(true)
                .verifyVersionCode(true)
                .verifyVersionName(true)
                .build();
        return new AndPatch(application,
                config,
                processName,
                appVersionName,
                appVersionCode,
                syncUrl);
    }

    /**
     * A null patch does nothing. Example: with a 1000 ms timeout and a run that takes 3000 ms, get
     * throws TimeoutException after 1000 ms and applyPatch returns normally while the worker keeps
     * going. Any other error, such as startup throwing (wrapped in ExecutionException), is
     * rethrown as IOException.
     */
    private void applyPatch(AndPatch andPatch) throws IOException {
        if (andPatch != null) {
            try {
                Future<Boolean> future =
                        patchExecutor.submit(new PatchInstallProcedure(andPatch));
                future.get(syncInstallTimeout, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            }
        }
    }

    /**
     * Inner class so that it can read pendingCrashChecker and patchExecutor.
     */
    class PatchInstallProcedure implements Callable<Boolean> {

        private AndPatch andPatch;

        PatchInstallProcedure(@NonNull AndPatch andPatch) {
            this.andPatch = andPatch;
        }

        @Override
        public Boolean call() throws Exception {
            try {
                // Looper.prepare throws if the thread already has a Looper, hence the check.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // true marks the first run; the poll loop always calls startup(false).
                andPatch.startup(true);
            } finally {
                // This is in finally so the profile is reported and polling is queued even if the
                // first startup throws. The queued poll runs on the same single thread after this
                // call ends. The crash marker is cleared here, after the first install has ended.
                PatchJVMCrashChecker checker = pendingCrashChecker;
                if (checker != null) {
                    checker.resetCrashRecord();
                }
                safeReportPatchInstallation(AndPatchProfile.fetchProfile());
                // This can only run after the current task ends, since the executor has one
                // thread.
                patchExecutor.submit(new PatchPollProcedure(andPatch));
            }
            return true;
        }
    }

    /**
     * The loop has no exit. Each round's exception is printed and the pause follows, so this task
     * holds the single worker thread for the life of the process.
     */
    class PatchPollProcedure implements Runnable {

        private AndPatch andPatch;

        PatchPollProcedure(AndPatch andPatch) {
            this.andPatch = andPatch;
        }

        @Override
        public void run() {
            for (; ; ) {
                try {
                    andPatch.startup(false);
                    safeReportPatchInstallation(AndPatchProfile.fetchProfile());
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // The pause is in finally so a failed round still waits pollGap before the
                    // next try.
                    safePause();
                }
            }
        }
    }

    /**
     * Static and read from INSTANCE, so it does nothing when ins() was never called or no listener
     * is set.
     */
    private static void safeReportPatchInstallation(List<Map<String, Object>> prof) {
        if (INSTANCE != null && INSTANCE.listener != null) {
            INSTANCE.listener.reportPatchInstallation(prof);
        }
    }

    private void reportInstallFailure(Throwable throwable) {
        if (listener != null) {
            listener.reportInstallFailure(throwable);
        }
    }

    private void reportJvmCrash() {
        if (listener != null) {
            listener.reportJvmCrash();
        }
    }

    /**
     * Interruption is caught and printed, so the poll loop goes on at once with its next round.
     */
    private void safePause() {
        try {
            Thread.sleep(pollGap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static String getDtu(@NonNull Context context) {
        // Reads the channel from the APK's channel info. "ErrorChannel" is used when no channel
        // info is found.
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(context);

        String dtu = "ErrorChannel";
        if (channelInfo != null) {
            dtu = channelInfo.getChannel();
        }
        return dtu;
    }

    // 获取当前进程名称
    private static String getCurProcessName(Context context) {
        // Returns the cached name when one is present.
        if (!TextUtils.isEmpty(sCurProcessName))
            return sCurProcessName;

        // [方法1]通过当前进程ID来获取
        sCurProcessName = getProcessName(android.os.Process.myPid());
        if (!TextUtils.isEmpty(sCurProcessName))
            return sCurProcessName;

        try {
            // [方法2]通过ActivityManager来获取进程名
            int currentPid = android.os.Process.myPid();
            sCurProcessName = getProcessName(currentPid);
            if (!TextUtils.isEmpty(sCurProcessName))
                return sCurProcessName;

            // Falls back to matching this pid among the running app processes. If the service is
            // missing, the earlier result, possibly null or empty, is returned.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return sCurProcessName;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == currentPid) {
                    sCurProcessName = appProcess.processName;
                    return sCurProcessName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sCurProcessName;
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // The file holds the process name followed by NUL characters. readLine keeps them
            // because there is no newline.
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // String.trim removes every char up to U+0020, which includes the trailing NUL
                // characters.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only when opening or reading the file fails.
        return null;
    }

    /**
     * Holds raw values in ms. Clamping to the minimums happens only in setConfig.
     */
    public static class Config {

        private long pollGap;
        private long syncInstallTimeout;

        public long getPollGap() {
            return pollGap;
        }

        public void setPollGap(long pollGap) {
            this.pollGap = pollGap;
        }

        public long getSyncInstallTimeout() {
            return syncInstallTimeout;
        }

        public void setSyncInstallTimeout(long syncInstallTimeout) {
            this.syncInstallTimeout = syncInstallTimeout;
        }
    }

    /**
     * reportPatchInstallation is called on the worker thread after the first run and after every
     * poll round. The other two methods are called on the thread that called install.
     */
    public interface ReportListener {

        void reportPatchInstallation(List<Map<String, Object>> profile);

        void reportInstallFailure(Throwable throwable);

        void reportJvmCrash();
    }

    /**
     * commit writes synchronously, so the marker is on disk before patching starts and stays there
     * if the process dies during the install.
     */
    @SuppressLint("ApplySharedPref")
    static class PatchJVMCrashChecker {

        private static final String CRASH_KEY = "status_oops";
        private Context context;
        private SharedPreferences sp;

        PatchJVMCrashChecker(@NonNull Context context) {
            this.context = context;
            this.sp = context.getSharedPreferences(INSTALL_JVM_CRASH_SP,
                    Context.MODE_PRIVATE);
        }

        /**
         * Trace: first launch finds no marker, writes it and returns false, and the marker is
         * removed when the install ends. If the process dies first, the next launch finds the
         * marker, removes it and returns true.
         */
        boolean checkJvmCrash() {
            boolean res = false;
            String crashRecord = sp.getString(CRASH_KEY, "");
            if (!TextUtils.isEmpty(crashRecord)) {
                sp.edit().remove(CRASH_KEY).commit();
                res = true;
            } else {
                sp.edit().putString(CRASH_KEY, "stub").commit();
            }
            return res;
        }

        void resetCrashRecord() {
            if (sp != null) {
                sp.edit().remove(CRASH_KEY).commit();
            }
        }
    }
}
