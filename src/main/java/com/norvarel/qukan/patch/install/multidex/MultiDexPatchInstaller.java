/*
 * Installs a patch into the running app by adding its dex files and native library folder to the
 * app's own PathClassLoader, then calling the patch's static entry method with the Application.
 * install drives the steps: installDexAndLib picks a DexCompat and a SoCompat routine by API
 * level, then launchPatchEntry runs the entry. If the entry throws, uninstallDexAndLib uses
 * reflection to trim the same number of dex elements and one native folder back out. A full
 * uninstall is not supported.
 */
package com.norvarel.qukan.patch.install.multidex;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.norvarel.qukan.patch.Patch;
import com.norvarel.qukan.patch.PatchLogger;
import com.norvarel.qukan.patch.utils.ReflectUtil;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MultiDexPatchInstaller implements PatchInstaller {
    private static final String TAG = "MultiDexPatchInstaller";

    @Override
    public void install(Application application, Patch patch) throws InstallFailedException {
        if (patch == null) {
            return;
        }

        // The patched loader is the base context's class loader itself, so classes added to it
        // become visible to the whole app rather than to a separate loader.
        PathClassLoader pathClassLoader = (PathClassLoader) application.getBaseContext().getClassLoader();
        PatchLogger.d(TAG, "install patch " + patch);
        ClassLoader installClassLoader;
        try {
            installClassLoader = installDexAndLib(application, pathClassLoader, patch);
        } catch (Throwable e) {
            throw new InstallFailedException(e);
        }
        try {
            PatchLogger.d(TAG, "prepare launchPatchEntry patch " + patch);
            launchPatchEntry(application, installClassLoader, patch);
            PatchLogger.d(TAG, "after launchPatchEntry patch " + patch);
        } catch (Throwable userException) {
            userException.printStackTrace();
            try {
                PatchLogger.d(TAG, "prepare uninstallDexAndLib patch " + patch);
                uninstallDexAndLib(application, pathClassLoader, patch);
                PatchLogger.d(TAG, "after uninstallDexAndLib patch " + patch);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                throw new InstallFailedException(throwable);
            }
            throw new InstallFailedException(userException);
        }
    }

    @Override
    public void uninstall(Application application, Patch patch) throws InstallFailedException {
        // Always fails; uninstallQuality reports false instead of throwing.
        throw new InstallFailedException("Not support now!!!");
    }

    @Override
    public boolean uninstallQuality(Application application, Patch patch) {
        return false;
    }

    /**
     * Returns the same loader it was given, now extended, so launchPatchEntry resolves the entry
     * class through it. Dexes are added before native libraries.
     */
    protected ClassLoader installDexAndLib(Application application, PathClassLoader branch, Patch patch) throws Throwable {
        File optimizeDir = patch.getOptimizedDirectory();
        List<File> dexes = patch.getDexFiles();
        // Checked before any dex is added, so on API 28 and up a patch carrying native libraries
        // is rejected without leaving its dexes half installed.
        if (patch.getNativeLibDirectory() != null && Build.VERSION.SDK_INT >= 28) {
            throw new InstallFailedException("只支持8.1及其以下版本");
        }
        PatchLogger.d(TAG, "install patch dex " + dexes);
        if (dexes != null && !dexes.isEmpty()) {
            //安卓9.0+
            if (Build.VERSION.SDK_INT >= 28) {
                DexCompat.V24.install(branch, dexes, optimizeDir);
            }
            //安卓8.0-9.0
            else if (Build.VERSION.SDK_INT >= 26) {
                DexCompat.V24.install(branch, dexes, optimizeDir);
            }
            //安卓7.0-8.0
            else if (Build.VERSION.SDK_INT >= 24) {
                DexCompat.V24.install(branch, dexes, optimizeDir);
            }
            //安卓6.0-7.0
            else if (Build.VERSION.SDK_INT >= 23) {
                DexCompat.V23.install(branch, dexes, optimizeDir);
            }
            //安卓4.4-6.0
            else if (Build.VERSION.SDK_INT >= 19) {
                DexCompat.V19.install(branch, dexes, optimizeDir);
            }
            //安卓4.0-4.4
            else if (Build.VERSION.SDK_INT >= 14) {
                DexCompat.V14.install(branch, dexes, optimizeDir);
            } else {
                throw new InstallFailedException("不支持当前版本:" + Build.VERSION.SDK_INT + "!");
            }
            PatchLogger.d(TAG, "install patch dex " + dexes + " success!");
        }

        File nativeLibDir = patch.getNativeLibDirectory();
        // A single native folder is added per patch, which is the count uninstallDexAndLib later
        // removes; for example, SDK_INT 25 uses V24 and SDK_INT 22 uses V14.
        if (nativeLibDir != null) {
            PatchLogger.d(TAG, "install patch so " + nativeLibDir);
            //安卓9.0+
            if (Build.VERSION.SDK_INT >= 28) {
                throw new InstallFailedException("只支持8.1及其以下版本");
            }
            //安卓8.0+
            else if (Build.VERSION.SDK_INT >= 26) {
                SoCompat.V26.install(branch, nativeLibDir);
            }
            //安卓7.0+
            else if (Build.VERSION.SDK_INT >= 24) {
                SoCompat.V24.install(branch, nativeLibDir);
            }
            //安卓6.0+
            else if (Build.VERSION.SDK_INT >= 23) {
                SoCompat.V23.install(branch, nativeLibDir);
            } else if (Build.VERSION.SDK_INT >= 14) {
                SoCompat.V14.install(branch, nativeLibDir);
            } else {
                throw new InstallFailedException("只支持4.0及其以上版本");
            }
            PatchLogger.d(TAG, "install patch nativeLib " + nativeLibDir + " success!");
        }
        return branch;
    }

    /**
     * Reverses installDexAndLib through reflection on the loader's pathList object. The
     * dexElements array is shortened by the number of patch dexes, and each native folder list is
     * shortened by one entry. A patch with neither dexes nor a native folder is treated as an
     * error.
     */
    protected void uninstallDexAndLib(Application application, ClassLoader classLoader, Patch patch) throws Throwable {
        PatchLogger.d(TAG, "uninstallDexAndLib patch " + patch);
        List<File> dexes = patch.getDexFiles();
        PatchLogger.d(TAG, "uninstallDexAndLib patch " + patch + " -> dex " + dexes);
        if (dexes != null && !dexes.isEmpty()) {
            int dexesSize = dexes.size();
            final Field pathListField = ReflectUtil.findField(classLoader, "pathList");
            ReflectUtil.reduceFieldArray(pathListField.get(classLoader), "dexElements", dexesSize);
        } else if (patch.getNativeLibDirectory() == null) {
            throw new InstallFailedException("Uninstall Dex Failed!");
        }

        File nativeLibDir = patch.getNativeLibDirectory();
        if (nativeLibDir != null) {
            PatchLogger.d(TAG, "uninstallDexAndLib patch " + patch + " -> NativeLib " + nativeLibDir);
            final Field pathListField = ReflectUtil.findField(classLoader, "pathList");
            final Object dexPathList = pathListField.get(classLoader);
            ReflectUtil.reduceFieldList(dexPathList, "nativeLibraryDirectories", 1);
            // nativeLibraryPathElements is only trimmed from API 23 up; below that, only
            // nativeLibraryDirectories is touched.
            if (Build.VERSION.SDK_INT >= 23) {
                ReflectUtil.reduceFieldList(dexPathList, "nativeLibraryPathElements", 1);
            }
        }
    }

    /**
     * Does nothing when the entry class name is empty, and only loads the class when the method
     * name is empty. The entry must be declared on that class itself, since getDeclaredMethod
     * skips inherited methods. It must take a single Application and is invoked with a null
     * receiver, so it has to be static. Anything the entry throws arrives wrapped in
     * InvocationTargetException.
     */
    protected void launchPatchEntry(Application application, ClassLoader classLoader, Patch patch) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        String clz = patch.getEntryClass();
        String entryMethod = patch.getEntryMethod();
        PatchLogger.d(TAG, "patch: " + patch + "，launchPatchEntry class " + clz + ", method " + entryMethod);
        if (!TextUtils.isEmpty(clz)) {
            Class<?> cls = classLoader.loadClass(clz);
            if (!TextUtils.isEmpty(entryMethod)) {
                final Method entry = cls.getDeclaredMethod(patch.getEntryMethod(), Application.class);
                entry.invoke(null, application);
            }
        }
    }
}
