/*
 * Downloads a zip of player native libraries, checks it against an expected MD5, unpacks it into a
 * per-app-version folder under the app's files directory, and checks each unpacked file against a
 * companion ".md5" file. The singleton takes the URL and MD5 from an IPlayerSoProvider service or
 * from the caller. It skips work when the recorded successful MD5 matches and the recorded folder
 * still exists, and otherwise hands a PlayerSODownloadTask to a single-thread executor. The task
 * makes up to ten attempts and records its progress in default shared preferences (zip path,
 * unpacked folder name, successful MD5). It posts the outcome to a main-thread Handler, which
 * clears the pending-task entry and, on success, asks IPlayerSoService to load the libraries.
 */
package com.norvarel.open.qbase.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.security.MD5Utils;
import com.norvarel.framework.core.service.QKServiceManager;
import com.norvarel.framework.core.utils.AppUtils2;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpModule;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.StreamResource;
import com.norvarel.framework.http.napi.util.Util;
import com.norvarel.platform.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 短视频播放器so库下载管理类
 */
public class SoDownLoadManager {

    private static final String TAG = SoDownLoadManager.class.getSimpleName();
    /**
     * Top-level folder under the app files directory; the app version name is appended as a
     * subfolder.
     */
    private static final String SO_DIR_NAME = "player_all_so_libs";
    /**
     * Suffix of the companion files that hold each unpacked file's expected MD5, e.g.
     * "libx.so.md5" for "libx.so".
     */
    private static final String MD5_SUFFIX = ".md5";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SoDownLoadManager sInstance;
    /**
     * Filled only by setParams when both URL and MD5 are non-empty, and reused by
     * retryDownloadPlayerSo.
     */
    private String mDownloadUrl;
    private String mFileMd5;
    //只有一个下载任务，所以创建单线程池执行
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Compared with a strict greater-than against mExecuteCount, so a retry is still allowed when
     * the count is 8, and that retry creates task number 9.
     */
    private static final int MAX_RETRY_EXECUTE_COUNT = 8;

    /**
     * The only message code the handler acts on; its obj is the boxed success flag from the task.
     */
    private static final int DOWNLOAD_STATUS = 1;

    /**
     * Used as the single key in mTasks, so at most one pending download is tracked at a time.
     */
    public static final int TYPE_DOWNLOAD_PLAYER_SO_ZIP = 7;
    //记录当前执行未完成的任务
    private Map<Integer, PlayerSODownloadTask> mTasks = new ConcurrentHashMap<>();
    /**
     * Counts every task created during the manager's lifetime; nothing in this class decrements
     * it, and it is passed to each task for result reporting.
     */
    private AtomicInteger mExecuteCount = new AtomicInteger();


    /**
     * Bound to the main looper, so result handling and the service call in onDownLoadSuccess run
     * on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Removal happens for every message and both outcomes, so a failed run frees the slot
            // and the next call can start a new task.
            mTasks.remove(TYPE_DOWNLOAD_PLAYER_SO_ZIP);
            switch (msg.what) {
                case DOWNLOAD_STATUS:
                    // The task sends a boxed Boolean; any other obj type is ignored.
                    if (msg.obj instanceof Boolean) {
                        boolean downLoadSuccess = (boolean) msg.obj;
                        if (downLoadSuccess) {
                            onDownLoadSuccess();
                        }
                    }
                    break;

            }
        }
    };

    private SoDownLoadManager() {

    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
     * and the second check stops two threads from both creating one.
     */
    public static SoDownLoadManager getInstance() {
        if (sInstance == null) {
            synchronized (SoDownLoadManager.class) {
                if (sInstance == null) {
                    sInstance = new SoDownLoadManager();
                }
            }
        }
        return sInstance;
    }


    private String getPlayerSoUrl() {
        IPlayerSoProvider playerSoProvider = getPlayerSoProvider();
        // An empty string here makes isNeedDownLoad return false, so no task starts without a
        // registered provider.
        return playerSoProvider == null ? "" : playerSoProvider.getPlayerSoUrl();
    }

    private String getPlayerSoMd5() {
        IPlayerSoProvider playerSoProvider = getPlayerSoProvider();
        return playerSoProvider == null ? "" : playerSoProvider.getPlayerSoMd5();
    }


    private IPlayerSoProvider getPlayerSoProvider() {
        IPlayerSoProvider playerSoProvider = QKServiceManager.get(IPlayerSoProvider.class);
        return playerSoProvider;
    }

    public void downLoadPlayerSo() {
        String url = getPlayerSoUrl();
        String md5 = getPlayerSoMd5();
        // Values come straight from the provider on each call, unlike the cached pair used by
        // retryDownloadPlayerSo.
        downLoadPlayerSo(url, md5);
    }


    public void downLoadPlayerSo(String url, String md5) {
        //缓存url和md5便于重试
        setParams(url, md5);
        if (!isNeedDownLoad(url, md5)) {
            return;
        }
        // Checked only once here; each attempt inside the task checks the network again.
        if (!NetworkUtil.isNetworkConnected(App.get())) {
            report("before_down_network", "network not connected");
            return;
        }
        // Each new task takes the next counter value, e.g. the first call gives 1 and the third
        // gives 3.
        PlayerSODownloadTask downloadTask = new PlayerSODownloadTask(url, md5, mExecuteCount.incrementAndGet(), mHandler);
        try {
            mExecutor.execute(downloadTask);
            // Recorded only after execute returns; if execute throws, the exception is printed and
            // no entry is stored.
            mTasks.put(TYPE_DOWNLOAD_PLAYER_SO_ZIP, downloadTask);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    public void retryDownloadPlayerSo() {
        // Example: after nine tasks the count is 9, which is greater than 8, so further retries do
        // nothing.
        if (mExecuteCount.get() > MAX_RETRY_EXECUTE_COUNT) {
            return;
        }
        // If either cached value is missing, both are reloaded from the provider, which may still
        // yield empty strings, and those stop the download inside isNeedDownLoad.
        if (TextUtils.isEmpty(mDownloadUrl) || TextUtils.isEmpty(mFileMd5)) {
            Context context = App.get();
            if (context == null) {
                return;
            }
            mDownloadUrl = getPlayerSoUrl();
            mFileMd5 = getPlayerSoMd5();

            report("retryDownload_params", "url:" + mDownloadUrl + "--md5:" + mFileMd5);
        }
        downLoadPlayerSo(mDownloadUrl, mFileMd5);
    }


    private void setParams(String url, String md5) {
        //缓存url和md5便于重试
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {
            mDownloadUrl = url;
            mFileMd5 = md5;
        }
    }

    /**
     * Returns false for an empty URL or MD5, a pending task, or a missing app context, and when
     * the same MD5 already succeeded and its unpacked folder is still present.
     */
    private boolean isNeedDownLoad(String url, String md5) {
        //url为空表示不需要下载
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
            return false;
        }
        if (mTasks.containsKey(TYPE_DOWNLOAD_PLAYER_SO_ZIP)) {
            return false;
        }

        Context context = App.get();
        if (context == null) {
            return false;
        }

        // Written by verifyUnZippedFiles only after every unpacked file passed its MD5 check.
        String key_player_so_zip_md5_success = SpUtils.getDefault().getString("key_player_so_zip_md5_success", "");
        //下载地址md5与成功下载的相同，并且so文件存在的时候，认为是已经下载了并且完整，不需要下载
        if (TextUtils.equals(md5, key_player_so_zip_md5_success) && playerSoExist()) {
            return false;
        }

        return true;
    }

    /**
     * 播放器so 是否存在
     */
    public boolean playerSoExist() {
        // Depends on the recorded folder name resolving to an existing entry in the current
        // version folder.
        return !TextUtils.isEmpty(getPlayerSoFilePath());
    }

    /**
     * 获取播放器so文件的路径
     */
    public static String getPlayerSoFilePath() {
        // Stays null, rather than an empty string, when no file is found, so callers must handle
        // null.
        String SoFilePath = null;
        File playerSoFile = getPlayerSoFile();

        if (playerSoFile == null || !playerSoFile.exists()) {
            return SoFilePath;
        }

        SoFilePath = playerSoFile.getPath();
        LogUtils.i(TAG, "--SoFilePath:" + SoFilePath);
        return SoFilePath;
    }


    /**
     * 获取播放器so文件
     */
    public static File getPlayerSoFile() {
        File file = null;

        // getSoDir also creates the version folder when it is missing, so this lookup has that
        // side effect.
        File soDir = getSoDir();
        if (soDir == null || !soDir.exists() || !soDir.isDirectory()) {
            return file;
        }

        Context context = App.get();
        if (context == null) {
            return file;
        }
        // The stored value is only the name of the timestamp folder made by unZipFile, not a full
        // path.
        String playerSoPath = SpUtils.getDefault().getString("key_player_so_path", "");
        if (TextUtils.isEmpty(playerSoPath)) {
            return file;
        }

        file = new File(soDir, playerSoPath);
        // Returns null again if the named entry has been removed since it was recorded.
        return file.exists() ? file : null;
    }


    /**
     * 获取app版本名称
     */
    private static String getVersionName() {
        return AppUtils2.getVersionName();
    }


    /**
     * Resolves to files/player_all_so_libs/<versionName>; returns null when there is no context or
     * the version name is empty.
     */
    private static File getSoDir() {
        File dir = null;
        Context context = App.get();
        if (context == null) {
            return null;
        }
        String versionName = getVersionName();
        if (TextUtils.isEmpty(versionName)) {
            return null;
        }
        dir = getFilesDir(SO_DIR_NAME + "/" + versionName);
        return dir;
    }

    /**
     * Creates the folder itself when it is missing; the result of mkdirs is not checked, so the
     * returned File may still not exist.
     */
    private static File getFilesDir(String name) {
        File dir = getFiles(name);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Only makes sure the parent exists, e.g. files/player_all_so_libs for
     * "player_all_so_libs/<versionName>", and returns null if that parent cannot be created.
     */
    private static File getFiles(String name) {
        File dir = null;
        Context context = App.get();
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            return null;
        }
        dir = new File(filesDir, name);
        File parent = dir.getParentFile();
        if (parent.exists() && parent.isDirectory()) {
            return dir;
        }
        if (!parent.mkdirs()) {
            LogUtils.i(TAG, "getFiles[" + name + "] file mkdirs failure");
            return null;
        }
        return dir;
    }

    /**
     * Failures are printed and swallowed, so callers never see an error from a delete.
     */
    private static void deleteFile(File file) {
        if (file != null && file.exists()) {
            try {
                file.delete();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    private void onDownLoadSuccess() {
        try {
            // Reached only from the handler on success, so loading happens on the main thread
            // after the preferences have been updated.
            QKServiceManager.get(IPlayerSoService.class).loadPlayerAllSo();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * 下载配置
     */
    private static class DownloadConfig extends Configure.CommonConfigure {
        @Override
        public int connectTimeout() {
            return 2 * 60 * 1000;
        }

        @Override
        public int writeTimeout() {
            return 30 * 1000;
        }

        @Override
        public int readTimeout() {
            return 2 * 60 * 1000;
        }

        @Override
        public boolean needSign() {
            return false;
        }

        @Override
        public List<NameValueUtils.NameValuePair> basicParams() {
            return null;
        }
    }


    /**
     * 下载response
     */
    public static class DownLoadResponse {
        public File file;
        public int statusCode;
        public String message;
        public Throwable error;

        public DownLoadResponse(File file, int statusCode, String message, Throwable error) {
            this.file = file;
            this.statusCode = statusCode;
            this.message = message;
            this.error = error;
        }
    }

    /**
     * 短视频播放器下载 runnable
     */
    private static class PlayerSODownloadTask implements Runnable {

        public String mUrl;
        public String mMd5;
        private Handler mHandler;
        private int mExecuteCount;
        private int mRetryCount;
        private static final int SLEEP_TIME = 3000;
        private static final int TASK_MAX_RETRY_COUNT = 10;

        public PlayerSODownloadTask(final String url, final String md5, int executeCount, Handler handler) {
            mUrl = url;
            mMd5 = md5;
            mExecuteCount = executeCount;
            mHandler = handler;
        }

        @Override
        public void run() {
            boolean success = false;
            // Up to ten attempts: each failure sleeps 3 seconds and increments mRetryCount,
            // including after the last one, so ten failures take about 30 seconds of sleep.
            do {
                try {
                    success = performDownLoad();
                    if (success) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, e.getMessage());
                }
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mRetryCount = mRetryCount + 1;
            } while (mRetryCount < TASK_MAX_RETRY_COUNT);

            // mRetryCount is the number of failed attempts, e.g. 0 when the first attempt succeeds
            // and 10 when all fail.
            reportDownLoadResult("download_result", success ? "1" : "0", mRetryCount, mExecuteCount);
            LogUtils.d(TAG, "downloadSuccess:" + success + "--url:" + mUrl + "md5:" + mMd5);
            if (mHandler != null) {
                try {
                    // Autoboxes success into the Boolean that handleMessage checks with
                    // instanceof.
                    mHandler.obtainMessage(DOWNLOAD_STATUS, success).sendToTarget();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }


        /**
         * Each failing stage calls onDownLoadComplete with false, which clears the recorded zip
         * path and deletes the zip; only a fully verified run keeps the zip recorded.
         */
        private boolean performDownLoad() {
            boolean success = false;
            if (!NetworkUtil.isNetworkConnected(App.get())) {
                report("pre_down_network", "network not connected");
                return success;
            }
            report("pre_down", "1");
            LogUtils.i(TAG, "pre_down--url: " + mUrl);
            DownLoadResponse resData = download(mUrl);
            File downLoadFile = resData != null ? resData.file : null;
            final boolean downLoadSo = downLoadFile != null && downLoadFile.exists();
            // On failure the report includes the HTTP status and message, or 0 and an empty
            // message when there was no response object.
            report("after_down", downLoadSo ? "1" : "fail:" + (resData != null ? resData.statusCode : 0) + "--message:" + (resData != null ? resData.message : ""));
            if (!downLoadSo) {
                onDownLoadComplete(downLoadFile, success);
                return success;
            }


            //下载成功后，校验zip的md5
            boolean verifyZip = verifyZip(downLoadFile, mMd5);
            report("verify_zip", verifyZip ? "1" : "0");
            if (!verifyZip) {
                onDownLoadComplete(downLoadFile, success);
                return success;
            }


            //校验md5成功后，开始解压（会耗时）
            File soDir = unZipFile(downLoadFile);
            final boolean unZiped = soDir != null && soDir.exists();

            report("unzip", unZiped ? "1" : "0");
            if (!unZiped) {
                onDownLoadComplete(downLoadFile, success);
                return success;
            }

            //解压成功后，校验每一个so文件与对应md5文件中的md5值是否一致
            success = verifyUnZippedFiles(soDir);
            report("verify_so", success ? "1" : "0");
            onDownLoadComplete(downLoadFile, success);
            return success;
        }


        protected DownLoadResponse download(String url) {

            // A zip kept from an earlier successful run that still matches the current MD5 is
            // returned without any network request.
            File verifyCacheZip = verifyCachedZip();
            DownLoadResponse resData = null;
            if(verifyCacheZip != null && verifyCacheZip.exists() && verifyCacheZip.isFile()){
                return new DownLoadResponse(verifyCacheZip, 0, null, null);
            }
            // Hashing the URL with the current time gives each attempt its own cache file name;
            // the raw time is the fallback if hashing yields nothing.
            String fileName = MD5Utils.getMD5Code(url + System.currentTimeMillis());
            if (TextUtils.isEmpty(fileName)) {
                fileName = ("") + (System.currentTimeMillis());
            }
            File outputFile = new File(App.get().getCacheDir(), fileName);
            HttpResponse response = null;
            StreamResource resource = null;
            InputStream iStream = null;
            FileOutputStream fos = null;
            try {
                response = HttpModule.getInstance().execSync(Method.Get,
                        url, null, null, new DownloadConfig());
                resource = response.resource();
                if (response == null || resource == null) {
                    throw new IOException("Cannot get http response!");
                }

                iStream = resource.openStream();
                fos = new FileOutputStream(outputFile);
                byte[] buff = new byte[16 * 1024];
                int length;
                // Copies in 16 KB chunks until read returns -1 or 0.
                while ((length = iStream.read(buff)) > 0) {
                    fos.write(buff, 0, length);
                }
                resData = new DownLoadResponse(outputFile, response.statusCode(), response.message(), null);
            } catch (Throwable t) {
                Util.closeQuietly(fos);
                deleteFile(outputFile);
                int statusCode = response != null ? response.statusCode() : -1;
                // Prefers the cause's message, since a wrapped exception often carries the useful
                // text there.
                String message = t.getCause() != null ? t.getCause().getMessage() : t.getMessage();
                return new DownLoadResponse(null, statusCode, message, t);
            } finally {
                Util.closeQuietly(iStream);
                Util.closeQuietly(resource);
                Util.closeQuietly(response);
                Util.closeQuietly(fos);
            }
            // On success the file is returned with the server status code, without checking that
            // code; the MD5 check that follows is what rejects bad content.
            return resData;
        }

        //验证缓存记录的文件是否存在，并且md5被校验成功
        private File verifyCachedZip() {
            Context context = App.get();
            if (context == null) {
                return null;
            }
            String key_player_so_zip_path = SpUtils.getDefault().getString("key_player_so_zip_path", null);
            if (TextUtils.isEmpty(key_player_so_zip_path)) {
                return null;
            }
            File recordFile = new File(key_player_so_zip_path);
            if (!verifyZip(recordFile, mMd5)) {
                SpUtils.getDefault().putString("key_player_so_zip_path", "");
                deleteFile(recordFile);
                return null;
            }
            return recordFile;
        }


        /**
         * Fails on a missing file or a null MD5; the comparison ignores case, so an upper-case hex
         * value from the provider still matches.
         */
        private boolean verifyZip(File zipFile, String MD5) {
            boolean success = false;
            if (zipFile == null || !zipFile.exists() || MD5 == null) {
                return success;
            }
            String zipMD5 = MD5Utils.getFileMd5(zipFile.getAbsolutePath());
            if (!MD5.equalsIgnoreCase(zipMD5)) {
                report("zip_md5", "--zipMD5:" + zipMD5 + "--md5:" + MD5);
                return success;
            }
            success = true;
            return success;
        }


        /**
         * Extracts into a new subfolder of the version folder named by the current time in
         * milliseconds; that name later becomes key_player_so_path.
         */
        private File unZipFile(File soZip) {
            File toFilesDir = null;
            if ((soZip == null) || !soZip.exists() || !soZip.isFile()) {
                LogUtils.i(TAG, "unZip: soZip not exist");
                report("un_zip_fai", "soZip not exist");
                return null;
            }
            toFilesDir = new File(getSoDir(), "" + System.currentTimeMillis());
            if (!FileUtil.unzip(soZip.getAbsolutePath(), toFilesDir.getAbsolutePath())) {
                LogUtils.i(TAG, "unZip: 解压zip失败");
                report("un_zip_fai", soZip.exists() ? "1" : "0");
                return null;
            }


            LogUtils.i(TAG, "unZip: to file Dir\n\t" + toFilesDir.getAbsolutePath());
            return toFilesDir;
        }


        /**
         * Looks only at the top level: every entry must be a regular file, and every file without
         * the .md5 suffix needs a sibling "<name>.md5", e.g. libA.so needs libA.so.md5.
         */
        private boolean verifyUnZippedFiles(File unZipedDir) {
            boolean success = false;

            Context context = App.get();
            if (context == null) {
                return success;
            }

            if ((unZipedDir == null) || !unZipedDir.exists() || !unZipedDir.isDirectory()) {
                return success;
            }

            File[] files = unZipedDir.listFiles();

            // An empty extraction counts as failure, so a zip with no files can never be marked
            // successful.
            if (files == null || files.length == 0) {
                return success;
            }
            success = true;
            for (File soFile : files) {
                if (soFile == null || !soFile.exists() || !soFile.isFile()) {
                    success = false;
                    break;
                }
                // Companion files are skipped here; a .md5 file with no matching library is simply
                // ignored.
                if (soFile.getName().endsWith(MD5_SUFFIX)) {
                    continue;
                }
                File soFileMd5 = new File(unZipedDir, soFile.getName() + MD5_SUFFIX);
                if (!soFileMd5.exists() || !soFileMd5.exists()) {
                    //只要缺少某个md5文件，就会造成整个下载失败
                    success = false;
                    break;
                }
                if (!verifySingleFile(soFile, soFileMd5)) {
                    success = false;
                    break;
                }
            }
            // On failure the recorded folder and successful MD5 are cleared and the extracted
            // folder is deleted, so playerSoExist turns false.
            if (!success) {
                SpUtils.getDefault().putString("key_player_so_path", "");
                SpUtils.getDefault().putString("key_player_so_zip_md5_success", "");
                FileUtil.deleteDir(unZipedDir.getAbsolutePath(), true);
                return success;
            }

            // Only the folder name is stored; getPlayerSoFile rebuilds the full path from the
            // current version folder.
            String soFilePath = unZipedDir.getName();
            SpUtils.getDefault().putString("key_player_so_path", soFilePath);
            SpUtils.getDefault().putString("key_player_so_zip_md5_success", mMd5);

            return success;
        }

        /**
         * The expected value is the text content of the companion file and is compared with the
         * computed MD5 ignoring case; an empty companion fails the check.
         */
        private boolean verifySingleFile(File soFile, File soFileMd5) {
            boolean success = false;
            if (soFile == null || !soFile.exists() || !soFile.isFile()
                    || soFileMd5 == null || !soFileMd5.exists() || !soFileMd5.isFile()) {
                return success;
            }
            String md5 = FileUtil.readFile(soFileMd5.getAbsolutePath());
            if (TextUtils.isEmpty(md5)) {
                report("md5", "md5 is empty");
                return success;
            }

            String soFileMd5Code = MD5Utils.getFileMd5(soFile.getAbsolutePath());
            if (!md5.equalsIgnoreCase(soFileMd5Code)) {
                report("md5_changed", "soFile:" + soFile.getName() + "--soFileMd5:" + soFileMd5Code + "--so.md5:" + md5);
                return success;
            }
            success = true;
            return success;
        }

        /**
         * Records the zip path only on success, so verifyCachedZip can reuse it for a later
         * download; on failure the zip is deleted even when it was a cached one.
         */
        private void onDownLoadComplete(File downLoadFile, boolean success) {
            Context context = App.get();
            if (context == null) {
                return;
            }
            if (!success) {
                SpUtils.getDefault().putString("key_player_so_zip_path", "");
                //失败时删除下载的zip文件
                deleteFile(downLoadFile);
                return;
            }
            if (downLoadFile == null || !downLoadFile.exists()) {
                return;
            }
            //记录成功下载的文件，下次要再次加载的时候验证md5
            SpUtils.getDefault().putString("key_player_so_zip_path", downLoadFile.getAbsolutePath());
        }
    }


    //--------------------------------日志上报埋点------------------------------------

    public static void report(String type, String result) {
    }


    public static void reportPreInit() {
    }

    public static void reportDownLoadResult(String type, String result, int retryCount, int executeCount) {
    }
}
