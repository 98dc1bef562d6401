/*
 * Keeps a process's set of hot patches in step with a batch of patch descriptions, taken either
 * from a SharedPreferences cache or from the server at syncUrl. startup fetches the batch and
 * diffs the installed name-to-version map against the batch's map. It then unloads expired patches
 * and loads new or changed ones, each through a resolver and an installer chosen by patch type,
 * and records timings and outcomes in AndPatchProfile. installedPatchMap is the shared state and
 * startup is synchronized. Only the main process can pull from the server or write the cache. The
 * constructor prepares a per-build, per-process workspace that every resolver uses.
 */
package com.norvarel.qukan.patch;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norvarel.qukan.patch.bean.DispatchPatchBatchBean;
import com.norvarel.qukan.patch.bean.DispatchPatchBean;
import com.norvarel.qukan.patch.install.instant.InstantRunPatchInstaller;
import com.norvarel.qukan.patch.install.multidex.InstallFailedException;
import com.norvarel.qukan.patch.install.multidex.MultiDexPatchInstaller;
import com.norvarel.qukan.patch.install.multidex.PatchInstaller;
import com.norvarel.qukan.patch.patchresolver.PatchResolver;
import com.norvarel.qukan.patch.patchresolver.PatchResolverException;
import com.norvarel.qukan.patch.patchresolver.PreVerifyPatchResolver;
import com.norvarel.qukan.patch.patchresolver.RemotePartialPatchResolver;
import com.norvarel.qukan.patch.patchresolver.RemotePatchResolver;
import com.norvarel.qukan.patch.utils.FileDeleter;
import com.norvarel.qukan.patch.utils.IOUtil;
import com.norvarel.qukan.patch.utils.SecurityUtil;
import com.norvarel.qukan.patch.utils.ValueUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndPatch {

    /**
     * Name given both to the mock dispatch entry and to the resolver in startupPreVerify.
     */
    private static final String VERIFY = "unpreverified.patch";

    private static final String TAG = "AndPatch";

    // thread safety
    private final Map<String, InstalledPatch> installedPatchMap =
            new ConcurrentHashMap<>();

    private final Application application;

    // 主进程
    private final boolean runningOnMainProcess;

    // 配置项
    private final PatchConfig config;

    // 补丁信息同步地址
    private final String syncUrl;

    // 补丁工作空间
    private final File patchDir;

    // app版本名称
    private final String appVersionName;

    // app版本号
    private final int appVersionCode;

    /**
     * Name of the current process. It is compared with the package name to set
     * runningOnMainProcess, and after ValueUtil.normally it becomes the last workspace directory
     * level.
     */
    private final String processName;

    public AndPatch(Application application, PatchConfig config, String processName, String appVersionName, int appVersionCode, String syncUrl)
            throws IOException {
        this.application = application;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
        this.processName = processName;
        this.config = config;
        this.syncUrl = syncUrl;
        // A process whose name equals the package name counts as the main process. Only that
        // process may pull from the server or write the cache.
        this.runningOnMainProcess = ValueUtil.equals(processName, application.getPackageName());
        // Assigned last because buildAndPatchWorkspace reads appVersionName and processName, which
        // must already be set.
        this.patchDir = buildAndPatchWorkspace();
    }

    private File buildAndPatchWorkspace() throws IOException {
        File root = application.getDir("andpatch", Context.MODE_PRIVATE);
        IOUtil.makeAndCheckDir(root);

        File codeFile = new File(application.getApplicationInfo().sourceDir);

        // The middle directory is the MD5 of the build fingerprint, SDK level, version name and
        // APK modification time. A system update, a new app version or a replaced APK therefore
        // resolves patches into a different directory.
        String fuckingXoSpacePathName =
                SecurityUtil.md5(Build.FINGERPRINT + "/" + Build.VERSION.SDK_INT + "/" + appVersionName + "/" + codeFile.lastModified());

        File dir = new File(root, fuckingXoSpacePathName);
        IOUtil.makeAndCheckDir(dir);

        // The final level is per process, giving root/hash/process, so each process works in its
        // own directory.
        File result = new File(dir, ValueUtil.normally(processName));
        IOUtil.makeAndCheckDir(result);
        return result;
    }

    /**
     * Returns the batch last stored under sync_patch. It returns null when nothing is stored, when
     * the JSON cannot be parsed, or when the version check below rejects the batch.
     */
    private DispatchPatchBatchBean cachedPatchBatch() {
        // MODE_MULTI_PROCESS is used because non-main processes read the batch that only the main
        // process writes.
        SharedPreferences sp = application.getSharedPreferences("andpatch", Context.MODE_MULTI_PROCESS);
        String json = sp.getString("sync_patch", "");
        DispatchPatchBatchBean res;
        if (TextUtils.isEmpty(json)) {
            PatchLogger.d(TAG, "No any patch found!");
            // no cache
            res = null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                res = new DispatchPatchBatchBean(jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }

            // Rejects the batch when the config checks the version name and it differs, when the
            // config checks the version code and it differs, or when the batch has no entries.
            if (config.isVerifyVersionName() &&
                    !res.applyVersionName.equalsIgnoreCase(appVersionName) ||
                    config.isVerifyVersionCode() &&
                            res.applyVersionCode != appVersionCode ||
                    res.getCount() <= 0) {
                // version not match
                PatchLogger.d(TAG, "applyVersionName " + res.applyVersionName + " not apply to app " + appVersionName);
                res = null;
            }
        }
        return res;
    }

    private void cachePatchBatch(
            DispatchPatchBatchBean dispatchPatchBatchBean) {
        // Non-main processes return without writing. A null batch removes the stored entry instead
        // of storing an empty one.
        if (!runningOnMainProcess) {
            PatchLogger.w(TAG, "writePatchBatchToCache only running  on main process!");
            return;
        }
        SharedPreferences sp = application.getSharedPreferences("andpatch", Context.MODE_MULTI_PROCESS);
        if (dispatchPatchBatchBean == null) {
            sp.edit().remove("sync_patch").apply();
        } else {
            // Stored with toJsonQuality and parsed back by cachedPatchBatch through the
            // DispatchPatchBatchBean JSON constructor.
            sp.edit().putString("sync_patch", dispatchPatchBatchBean.toJsonQuality()).apply();
        }
    }

    /**
     * 从服务器拉取补丁信息
     * 如果没有补丁，返回null
     *
     * @return
     * @throws IOException
     */
    private DispatchPatchBatchBean pullFromServer() throws IOException {
        if (!runningOnMainProcess) {
            throw new IOException("Not support running on current process!");
        }
        String result;
        try {
            // A download failure is reported to AndPatchProfile with code -1 and rethrown as
            // IOException, which startup turns into its own IOException.
            result = IOUtil.download(syncUrl);
        } catch (Throwable e) {
            e.printStackTrace();
            PatchLogger.i(TAG, "Download patch info Failed!!!");
            AndPatchProfile.putPatchSyncUrlFailed(true, -1);
            throw new IOException(e);
        }
        int code;
        JSONObject js;
        try {
            js = new JSONObject(result);
            code = js.getInt("code");
            // A non-zero code is reported with that code and then goes down the JSONException
            // path. The caller therefore sees the same IOException as for malformed JSON.
            if (code != 0) {
                AndPatchProfile.putPatchSyncUrlFailed(false, code);
                throw new JSONException("code is " + code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PatchLogger.i(TAG, "Parse to Json Failed!, No any patch! Well Done! :>");
            throw new IOException("Parse to Json Failed! Network Error or Server Error!!!");
        }
        // success !!!
        AndPatchProfile.putPatchSyncUrlSuccess();
        DispatchPatchBatchBean newPatchBatchBean;
        try {
            // Entries sit under data.data. A missing or empty array makes the method return null
            // rather than throw, and startup treats that like an empty batch by unloading every
            // removable patch.
            JSONArray arr = js.getJSONObject("data").getJSONArray("data");
            if (arr == null || arr.length() <= 0) {
                throw new JSONException("Not a stander format!");
            }
            // The new batch is stamped with the running app's version, so cachedPatchBatch accepts
            // it on later starts of this build.
            newPatchBatchBean = new DispatchPatchBatchBean(appVersionName, appVersionCode);
            for (int i = 0; i < arr.length(); i++) {
                newPatchBatchBean.patchBeanList.add(new DispatchPatchBean(arr.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            newPatchBatchBean = null;
        }
        return newPatchBatchBean;
    }

    /**
     * Resolves and installs one dispatched patch and returns its InstalledPatch with timings. It
     * returns null only when a partial resolver fails to resolve; every other failure is reported
     * to AndPatchProfile and thrown.
     */
    private static InstalledPatch loadPatch(
            AndPatch andPatch,
            DispatchPatchBean payload,
            boolean appStartup
    ) throws PatchResolverException, InstallFailedException, StartupException {
        Patch patch = null;
        PatchInstaller patchInstaller = null;
        PatchResolver patchResolver = null;
        InstalledPatch res;
        // Process importance is sampled before the work and again after it, so each profile record
        // carries both values.
        int before = getProcessImportance(andPatch.application);
        try {

            // elapsedRealtime counts deep sleep and uptimeMillis does not. Keeping both lets the
            // *Pure costs exclude time the device slept.
            long start = elapsedRealtime();
            long start_pure = SystemClock.uptimeMillis();

            // A forced patch, or any run other than app startup, uses the full
            // RemotePatchResolver. For example, appStartup true with force false uses
            // RemotePartialPatchResolver, whose resolve failures are tolerated below.
            if (payload.force || (!appStartup)) {
                //解析补丁
                patchResolver = new RemotePatchResolver(
                        andPatch.application,
                        andPatch.appVersionName,
                        andPatch.processName,
                        payload,
                        andPatch.patchDir);
            } else {
                patchResolver = new RemotePartialPatchResolver(
                        andPatch.application,
                        andPatch.appVersionName,
                        andPatch.processName,
                        payload,
                        andPatch.patchDir
                );
            }

            patch = patchResolver.resolve(andPatch.config);

            if (patch == null) {
                throw new PatchResolverException("Cannot resolve patch from PatchResolver " + patchResolver);
            }

            // The resolved name must match the dispatched name, because startup stores the result
            // under payload.patchName and later removes entries by getName().
            if (!ValueUtil.equals(patch.getName(), payload.patchName)) {
                throw new PatchResolverException("Cannot install patch, name mismatch"
                        + patch.getName()
                        + " "
                        + payload.patchName);
            }

            long ok_resolve = elapsedRealtime();
            long ok_resolve_pure = SystemClock.uptimeMillis();

            //根据补丁类型选择安装器
            if (patch.getType() == 1) {
                patchInstaller = new MultiDexPatchInstaller();
            } else {
                patchInstaller = new InstantRunPatchInstaller();
            }

            patchInstaller.install(andPatch.application, patch);
            patchResolver.speedyQuality(patch);

            long ok_install = elapsedRealtime();
            long ok_install_pure = SystemClock.uptimeMillis();

            res = new InstalledPatch(patch, patchResolver, patchInstaller);
            // Costs are deltas of the recorded timestamps. For example, start 1000, resolved 1400
            // and installed 1650 give a resolve cost of 400 ms and an install cost of 250 ms.
            res.resolveTimeCost = ok_resolve - start;
            res.installTimeCost = ok_install - ok_resolve;
            res.resolveTimeCostPure = ok_resolve_pure - start_pure;
            res.installTimeCostPure = ok_install_pure - ok_resolve_pure;
            int after = getProcessImportance(andPatch.application);
            AndPatchProfile.putPatchInstallSuccess(appStartup, res, before, after);
        } catch (PatchResolverException e) {
            e.printStackTrace();
            // A partial resolver's failure yields null, so startup skips the patch without
            // counting a failure. A full resolver's failure clears its workspace at once, is
            // reported as reason 1 and is rethrown.
            if (RemotePartialPatchResolver.class.isInstance(patchResolver)) {
                res = null;
            } else {
                patchResolver.clearImmediately();
                int after = getProcessImportance(andPatch.application);
                AndPatchProfile.putPatchInstallFailed(appStartup, 1, e.getMessage(), payload, before, after);
                throw e;
            }
        } catch (InstallFailedException e) {
            // Install failures clear the resolver's workspace and are reported as reason 2. Any
            // other throwable below is reported as reason 3 and wrapped in StartupException.
            e.printStackTrace();
            patchResolver.clearImmediately();
            int after = getProcessImportance(andPatch.application);
            AndPatchProfile.putPatchInstallFailed(appStartup, 2, e.getMessage(), payload, before, after);
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            int after = getProcessImportance(andPatch.application);
            AndPatchProfile.putPatchInstallFailed(appStartup, 3, e.getMessage(), payload, before, after);
            throw new StartupException(
                    "Patch "
                            + patch
                            + " from PatchInstaller "
                            + patchInstaller
                            + " Failed! Reason: Unknown!", e);
        }
        return res;

    }

    /**
     * 卸载类型为0的补丁，并在进程退出时删除其工作空间
     */
    private static boolean unloadPatch(Application application, InstalledPatch patch) {
        // Null patches and patches of any type other than 0 return false untouched, so startup
        // keeps them in installedPatchMap.
        if (patch == null || patch.getType() != 0) {
            return false;
        }
        boolean result = false;
        try {
            long start = elapsedRealtime();
            long start_pure = SystemClock.uptimeMillis();
            patch.patchInstaller.uninstall(application, patch.patch);
            patch.patchResolver.clearInBackground();
            long end = elapsedRealtime();
            long end_pure = SystemClock.uptimeMillis();
            // Resolve costs are zeroed and the install fields hold the uninstall duration, so the
            // uninstall profile record reuses InstalledPatch's timing fields.
            patch.resolveTimeCost = 0L;
            patch.resolveTimeCostPure = 0L;
            patch.installTimeCost = end - start;
            patch.installTimeCostPure = end_pure - start_pure;
            AndPatchProfile.putPatchUninstallSuccess(patch);
            PatchLogger.i(TAG, "unload patch " + patch + " success!");
            result = true;
        } catch (Throwable e) {
            e.printStackTrace();

            AndPatchProfile.putPatchUninstallFailed(e.getMessage(), patch);
            PatchLogger.i(TAG, "unload patch " + patch + " Failed!");

            result = false;
        } finally {
            // Runs whether or not the uninstall succeeded. The workspace path goes to a
            // FileDeleter thread registered as a shutdown hook, so deletion waits until the
            // process exits.
            try {
                String lastWorkSpacePath = patch.patchResolver.getCurrWorkSpace().getAbsolutePath();
                Runtime.getRuntime().addShutdownHook(FileDeleter.makeDeleteThread(lastWorkSpacePath));
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Special PreVerify
     *
     * @throws StartupException
     */
    private InstalledPatch startupPreVerify(boolean firstTime) throws StartupException {
        InstalledPatch res;
        try {
            // Resolves and installs the fixed mock patch named by VERIFY through
            // MultiDexPatchInstaller.
            PreVerifyPatchResolver resolver = new PreVerifyPatchResolver(
                    application,
                    appVersionName,
                    processName,
                    DispatchPatchBean.mock(VERIFY, "1.0.0", 0L, 0L),
                    patchDir,
                    VERIFY
            );

            Patch patch = resolver.resolve(config);

            if (patch == null) {
                throw new PatchResolverException("Resolve PreVerify Failed!");
            }

            resolver.resolve(config);

            PatchInstaller installer = new MultiDexPatchInstaller();
            installer.install(application, patch);
            res = new InstalledPatch(patch, resolver, installer);
        } catch (Throwable e) {
            e.printStackTrace();
            // On the first failure the whole patchDir is deleted and the method retries once with
            // firstTime false. A second failure throws StartupException.
            IOUtil.safeDeleteDirectory(patchDir);
            if (!firstTime) {
                throw new StartupException(e);
            } else {
                res = startupPreVerify(false);
            }
        }

        return res;
    }

    private void startupBlocking() {
        // Runs startup(true) on a new single-thread executor and blocks the caller until it ends.
        // Any exception, including the IOException, is only printed here.
        Future future = Executors.newSingleThreadExecutor().submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    startup(true);
                } catch (IOException e) {
                    throw e;
                }
                return null;
            }
        });

        try {
            future.get();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 可能访问网络、下载补丁包、安装补丁，会很耗时，请放后台线程调用
     *
     * @throws IOException 如果获取补丁信息失败，抛出该异常
     */
    public synchronized void startup(boolean appStartup) throws IOException {
        // Both clocks start here, and the finally block reports the total duration, installed
        // count and failures whether startup returns early, throws or completes.
        final long start = elapsedRealtime();
        long start_pure = SystemClock.uptimeMillis();
        PatchLogger.i(TAG, "AndPatch startup Start on appStartup:"
                + appStartup + " !!!");
        int failed = 0;
        try {
            DispatchPatchBatchBean newPatchBatchBean;
            try {
            /*
            应用启动时使用缓存数据；
            其它情况在主进程从服务器拉取补丁信息。
             */
                if (runningOnMainProcess && !appStartup) {
                    newPatchBatchBean = pullFromServer();
                } else {
                    newPatchBatchBean = cachedPatchBatch();
                }


                // If that left no batch and the config asks for a sync on first start, the server
                // is tried even during app startup. In a non-main process that call throws, which
                // surfaces as IOException.
                if (newPatchBatchBean == null && config.forceSyncOnFirstStart()) {
                    newPatchBatchBean = pullFromServer();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Any fetch error aborts startup and leaves installed patches as they are. The
                // original cause is only printed.
                throw new IOException("Get patch file error!!!");
            }

            // No batch, or an empty one, means no patch should stay active. Type 0 patches are
            // unloaded, the main process clears the cache and the workspace is deleted in the
            // background.
            if (newPatchBatchBean == null || newPatchBatchBean.getCount() <= 0) {
                for (InstalledPatch installedPatch : new LinkedList<>(installedPatchMap.values())) {
                    if (unloadPatch(application, installedPatch)) {
                        installedPatchMap.remove(installedPatch.getName());
                    }
                }
                if (runningOnMainProcess) {
                    cachePatchBatch(null);
                }
                // 清理软件工作空间
                FileDeleter.clearDirectoryInBackground(patchDir);
            } else {

                HashSet<String> expiredSet = new HashSet<>();
                HashSet<String> upgradeSet = new HashSet<>();

                // ValueUtil.diff compares the installed name-to-version map with the batch's map.
                // The code below uses expiredSet for unloading and upgradeSet for loading.
                ValueUtil.diff(buildInstallVersionMap(),
                        newPatchBatchBean.getPatchVersionMap(),
                        expiredSet, upgradeSet);

                // When nothing changed, startup returns without rewriting the cache; the finally
                // block still reports.
                if (expiredSet.isEmpty() && upgradeSet.isEmpty()) {
                    PatchLogger.i(TAG, "AndPatch Startup Success, no any patch changed!!! HoHo!!!");
                    return;
                }

                if (runningOnMainProcess) {
                    // The batch is cached before any patch loads, so a later startup from cache
                    // sees it even if loading below fails.
                    cachePatchBatch(newPatchBatchBean);
                }


                //执行升级操作
                for (InstalledPatch installedPatch : buildInstallPatch(expiredSet)) {
                    // Expired names missing from installedPatchMap are dropped by
                    // buildInstallPatch. Patches that cannot be unloaded stay in the map.
                    if (unloadPatch(application, installedPatch)) {
                        installedPatchMap.remove(installedPatch.getName());
                    }
                }

                // Each new or changed patch loads independently, and a loaded patch replaces any
                // map entry with the same name. A null result leaves the map unchanged.
                for (DispatchPatchBean need : newPatchBatchBean.query(upgradeSet)) {
                    AndPatchProfile.putPatchInfoReceived(need, appStartup);
                    try {
                        //加载补丁
                        InstalledPatch installedPatch = loadPatch(this, need, appStartup);
                        if (installedPatch != null) {
                            installedPatchMap.put(need.patchName, installedPatch);
                        }
                    } catch (Throwable e) {
                        // An exception from one patch counts as one failure and the loop goes on
                        // to the next.
                        failed++;
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            // Reports installedPatchMap.size(), which includes patches installed by earlier
            // startup calls, not only by this one.
            AndPatchProfile.onStartuped(appStartup, installedPatchMap.size(), failed,
                    elapsedRealtime() - start, SystemClock.uptimeMillis() - start_pure);
            PatchLogger.i(TAG, "AndPatch startup Finish Installed:" + installedPatchMap.size() + " !!!");
        }
    }

    /**
     * Turns names into their InstalledPatch entries and skips names that are not installed. Null
     * or empty input gives an empty list.
     */
    private List<InstalledPatch> buildInstallPatch(Collection<String> tmp) {
        List<InstalledPatch> res = new LinkedList<>();
        if (tmp == null || tmp.isEmpty()) {
            return res;
        } else {
            for (String s : tmp) {
                InstalledPatch installedPatch = installedPatchMap.get(s);
                if (installedPatch != null) {
                    res.add(installedPatch);
                }
            }
        }
        return res;
    }

    /**
     * Snapshot mapping each installed name to its version; it is the installed side of the diff in
     * startup.
     */
    private Map<String, String> buildInstallVersionMap() {
        Map<String, String> res = new HashMap<>();
        for (Map.Entry<String, InstalledPatch> item : installedPatchMap.entrySet()) {
            res.put(item.getKey(), item.getValue().getVersion());
        }
        return res;
    }

    /**
     * Returns a new list, so callers iterating it are not affected by later changes to the map.
     */
    public List<InstalledPatch> getInstalledPatch() {
        return new LinkedList<>(installedPatchMap.values());
    }

    private static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Returns the importance of the process whose name equals the package name, which is the main
     * process even when called from another process. It returns 0 when the context, service or
     * process list is missing, or when no process matches.
     */
    private static int getProcessImportance(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                if (appProcesses == null) {
                    return 0;
                }
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (context.getPackageName().equals(appProcess.processName)) {
                        return appProcess.importance;
                    }
                }
            }
        }
        return 0;
    }
}
