/*
 * Turns a dispatched patch description into a Patch rooted in a per-patch folder named
 * patchName_patchVersion under the common workspace. resolve first tries a cached JSON profile in
 * the multi-process "andpatch" SharedPreferences, keyed by the MD5 of the workspace path. Failing
 * that, it builds the Patch from disk: it reads an already extracted MANIFEST.MF, or else verifies
 * and unzips the raw patch file supplied by the subclass through getSavedPatch. speedy writes the
 * profile back for later resolves, and the clear methods delete the workspace. Dex and native
 * paths read from metadata must resolve inside the workspace.
 */
package com.norvarel.qukan.patch.patchresolver;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.norvarel.qukan.patch.Patch;
import com.norvarel.qukan.patch.PatchConfig;
import com.norvarel.qukan.patch.PatchLogger;
import com.norvarel.qukan.patch.bean.DispatchPatchBean;
import com.norvarel.qukan.patch.bean.PatchBean;
import com.norvarel.qukan.patch.utils.IOUtil;
import com.norvarel.qukan.patch.utils.SecurityUtil;
import com.norvarel.qukan.patch.utils.ValueUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePatchResolver implements PatchResolver {
    private static final String TAG = "PatchResolver";
    private static final String META_INFO = "MANIFEST.MF";
    private static long sApkLastModifyTimeStamp = 0L;

    protected final Application application;
    //当前正在使用的workspace，包含补丁文件与元文件的文件夹。
    private File currWorkSpace;
    //补丁根文件，未解压
    private File patchFile = null;
    //保存的指纹，用来保存当前的补丁状态。
    private String fingerprint = null;

    final DispatchPatchBean dispatchPatchBean;

    private final File commonPatchWorkspace;

    private final String appVersionName;
    //当前的进程名
    private final String processName;
    //是否是主进程
    private final boolean isMainProcess;

    BasePatchResolver(Application application, String versionName, String processName, File commonPatchWorkspace, DispatchPatchBean dispatchPatchBean) {
        this.application = application;
        this.appVersionName = versionName;
        this.processName = processName;
        this.dispatchPatchBean = dispatchPatchBean;
        this.commonPatchWorkspace = commonPatchWorkspace;
        this.isMainProcess = ValueUtil.equals(application.getPackageName(), processName);
    }

    /**
     * fingerprint is only assigned by getCurrWorkSpace, so this forces that lazy setup; the key
     * then matches the workspace actually in use, including the fallback one.
     */
    private String getFingerprint() {
        if (!TextUtils.isEmpty(fingerprint)) {
            return fingerprint;
        }
        getCurrWorkSpace();
        return fingerprint;
    }

    private String getMetaName() {
        return META_INFO;
    }

    @Override
    public synchronized File getCurrWorkSpace() {
        if (currWorkSpace != null) {
            return currWorkSpace;
        }
        currWorkSpace = new File(commonPatchWorkspace, dispatchPatchBean.patchName + '_' + dispatchPatchBean.patchVersion);
        try {
            checkInside(commonPatchWorkspace, currWorkSpace);
            IOUtil.makeAndCheckDir(currWorkSpace);
            fingerprint = SecurityUtil.md5(currWorkSpace.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            fingerprint = "" + SecurityUtil.md5(System.nanoTime() + "_" + System.currentTimeMillis());
            currWorkSpace = new File(application.getCacheDir(), fingerprint);
        }
        return currWorkSpace;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. The separator
     * suffix stops sibling prefixes: with base /data/ws, /data/ws/a.dex passes, but
     * /data/ws2/a.dex and /data/ws/../x fail.
     */
    private static void checkInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        if (!path.equals(basePath) && !path.startsWith(basePath + File.separator)) {
            throw new IOException("File " + file + " is outside of " + base);
        }
    }

    /**
     * Caches the subclass's patch file for the life of the resolver. If getSavedPatch throws, the
     * field stays null, so the next call retries.
     */
    private File getPatchFile() throws IOException {
        if (patchFile != null) {
            return patchFile;
        }
        patchFile = getSavedPatch();
        return patchFile;
    }


    @Override
    public Patch resolve(PatchConfig patchConfig) throws PatchResolverException {
        String name = dispatchPatchBean.patchName;
        String version = dispatchPatchBean.patchVersion;
        PatchLogger.d(TAG, "resolve patch " + dispatchPatchBean.patchName + ", version " + version);
        Patch patch;
        try {
            patch = PreferPatchMaker.readFromProfile(this);
            PatchLogger.d(TAG, "PreferPatchMaker Read " + patch + " from sp result = " + patch);
            if (patch != null) {
                return patch;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        //没有取到就直接全量构建
        try {
            PatchLogger.d(TAG, "FullPatchMaker resolve patch " + name + ", version " + version);
            File patchFile = getPatchFile();
            // The raw patch file must exist even when FullPatchMaker goes on to reuse an already
            // extracted workspace.
            IOUtil.checkFile(patchFile);
            PatchLogger.d(TAG, "FullPatchMaker resolve patch " + patchFile);
            File workspace = getCurrWorkSpace();
            IOUtil.makeAndCheckDir(workspace);
            PatchLogger.d(TAG, "FullPatchMaker resolve patch workspace " + workspace);
            patch = FullPatchMaker.make(this);
            PatchLogger.d(TAG, "FullPatchMaker resolve patch " + patch + " Success!");
            return patch;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new PatchResolverException(throwable);
        }
    }

    @Override
    public void speedy(Patch patch) throws IOException, JSONException {
        PreferPatchMaker.storePatchProfile(this, patch);
    }

    @Override
    public void speedyQuality(Patch patch) {
        try {
            speedy(patch);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void clearImmediately() {
        try {
            File dir = getCurrWorkSpace();
            IOUtil.deleteDirectory(dir);
            if (dir != null && !dir.delete()) {
                throw new IOException("delete file " + dir + " failed!");
            }
            PatchLogger.i(TAG, "deleteDirectory " + dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearInBackground() {
        // On the main thread the deletion moves to a new thread so file I/O does not block it; on
        // any other thread it runs inline and the caller waits.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new Thread() {
                @Override
                public void run() {
                    clearImmediately();
                }
            }.start();
        } else {
            clearImmediately();
        }
    }

    //获取补丁文件
    protected abstract File getSavedPatch() throws IOException;

    /**
     * Builds a Patch from files on disk. A MANIFEST.MF already in the workspace is reused if it
     * parses and its dexes pass IOUtil.checkFile and the inside-workspace check. If it is missing
     * or any step fails, createComplete re-extracts the raw patch instead. Optimized dex output
     * always goes to workspace/dex_opt.
     */
    private static class FullPatchMaker {
        private static Patch make(BasePatchResolver resolver) throws IOException, JSONException {
            //执行补丁生成操作。
            //当前workspace
            File workspace = resolver.getCurrWorkSpace();
            //当前补丁源文件
            File patchFile = resolver.getPatchFile();
            //当前补丁信息
            DispatchPatchBean dispatchPatchBean = resolver.dispatchPatchBean;
            String md5 = dispatchPatchBean.patchMd5;
            long patchID = dispatchPatchBean.patchID;
            long strategyID = dispatchPatchBean.strategyID;
            //补丁的元文件
            File metadataFile = new File(workspace, resolver.getMetaName());
            if (!IOUtil.safeCheckFile(metadataFile)) {
                //当前文件不存在，直接全量
                return createComplete(resolver, patchFile, workspace, md5, patchID, strategyID);
            }
            Patch patch;
            try {
                String meta = IOUtil.readFileToString(metadataFile);
                JSONObject jsonObject = new JSONObject(meta);
                PatchBean patchBean = new PatchBean(jsonObject);
                List<File> dexes = ValueUtil.expend(workspace, patchBean.dexName);
                IOUtil.checkFile(dexes);
                for (File dex : dexes) {
                    checkInside(workspace, dex);
                }
                File nativeDir = null;
                if (!TextUtils.isEmpty(patchBean.nativeLibPath)) {
                    nativeDir = new File(workspace, patchBean.nativeLibPath);
                    checkInside(workspace, nativeDir);
                }
                File optDir = new File(workspace, "dex_opt");
                IOUtil.makeAndCheckDir(optDir);
                patch = new Patch(patchBean.type, workspace, optDir, dexes, patchBean.name, patchBean.version,
                        nativeDir, metadataFile, patchBean.entryClass, patchBean.entryMethod, md5, patchBean.dexMd5, null, null, patchID, strategyID);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return createComplete(resolver, patchFile, workspace, md5, patchID, strategyID);
            }
            return patch;
        }

        /**
         * The raw file is checked against the dispatched MD5 before it is unzipped over the
         * workspace, and the fresh MANIFEST.MF is then parsed from it. The returned Patch carries
         * the dispatched MD5, not one computed here.
         */
        private static Patch createComplete(BasePatchResolver resolver, File patchFile, File workspace, String md5, long patchID, long strategyID) throws IOException, JSONException {
            PatchLogger.d(TAG, "createComplete " + patchFile + ", workspace " + workspace);
            IOUtil.checkMd5(patchFile, md5);
            //解压补丁到workspace
            IOUtil.unZip(patchFile, workspace);
            File metadataFile = new File(workspace, resolver.getMetaName());
            String meta = IOUtil.readFileToString(metadataFile);
            JSONObject jsonObject = new JSONObject(meta);
            PatchBean patchBean = new PatchBean(jsonObject);
            File optDir = new File(workspace, "dex_opt");
            IOUtil.makeAndCheckDir(optDir);
            IOUtil.deleteDirectory(optDir);
            File nativeDir = null;
            if (!TextUtils.isEmpty(patchBean.nativeLibPath)) {
                nativeDir = new File(workspace, patchBean.nativeLibPath);
                checkInside(workspace, nativeDir);
                IOUtil.makeAndCheckDir(nativeDir);
            }
            List<File> dexes = ValueUtil.expend(workspace, patchBean.dexName);
            IOUtil.checkFile(dexes);
            for (File dex : dexes) {
                checkInside(workspace, dex);
            }
            return new Patch(patchBean.type, workspace, optDir, dexes, patchBean.name, patchBean.version,
                    nativeDir, metadataFile, patchBean.entryClass, patchBean.entryMethod, md5,
                    patchBean.dexMd5, null, null, patchID, strategyID);
        }
    }

    /**
     * Caches resolved Patch objects as JSON strings under the workspace fingerprint. A cached
     * entry stays valid only while the first dex file's lastModified time equals the value stored
     * with it.
     */
    private static class PreferPatchMaker {
        private static String getPatchProfile(BasePatchResolver resolver) {
            String fingerprint = resolver.getFingerprint();
            final SharedPreferences preferences = resolver.application.getSharedPreferences("andpatch", Context.MODE_MULTI_PROCESS);
            String metaInfo = preferences.getString(fingerprint, "");
            return metaInfo;
        }

        private static Patch readFromProfile(BasePatchResolver resolver) throws JSONException, IOException {
            String profile = getPatchProfile(resolver);
            if (TextUtils.isEmpty(profile)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(profile);
            // If the key is absent, the default is a large negative number that no real
            // lastModified value equals (0 for a missing file, otherwise a positive time), so such
            // an entry with dexes is discarded.
            long lastModifyTimeStamp = jsonObject.optLong("lastModifyTimeStamp", -9223372036854775807L);
            Patch patch = new Patch(jsonObject);
            List<File> dexFiles = patch.getDexFiles();
            if (dexFiles != null && dexFiles.size() > 0) {
                // Example: stored 1000 but the file now reports 2000, so the whole workspace is
                // deleted and null sends resolve to FullPatchMaker.
                if (patch.getDexFiles().get(0).lastModified() != lastModifyTimeStamp) {
                    //删掉这个缓存
                    IOUtil.deleteFile(patch.getWorkSpace());
                    return null;
                }
            }
            return patch;
        }

        /**
         * Only the first dex's time is recorded, so changes to other dexes go unnoticed. A patch
         * with no dexes is stored without a timestamp and is then always accepted on read.
         */
        private static void storePatchProfile(BasePatchResolver resolver, Patch patch) throws JSONException {
            String fingerprint = resolver.getFingerprint();
            final SharedPreferences preferences = resolver.application.getSharedPreferences("andpatch", Context.MODE_MULTI_PROCESS);
            JSONObject jsonObject = patch.toJSONObject();
            List<File> dexFiles = patch.getDexFiles();
            if (dexFiles != null && dexFiles.size() > 0) {
                //只保存第一个dexFile的修改时间。
                jsonObject.put("lastModifyTimeStamp", patch.getDexFiles().get(0).lastModified());
            }
            preferences.edit().putString(fingerprint, jsonObject.toString()).apply();
        }
    }
}
