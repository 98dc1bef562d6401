/*
 * Replaces the app's PathClassLoader with a subclass whose dex path list is rebuilt from the
 * original loader's dex files and native directories. It then points the LoadedApk, the current
 * thread and, below API 27, the Resources and its drawable inflater at the new loader. inject is
 * the entry point: it returns an existing instance unchanged or builds one through
 * createAndroidNClassLoader and then hookToLoadedApk. findClass sends patch-framework classes and
 * one named application class to the original loader; all other classes are defined from the
 * rebuilt list.
 */
package com.norvarel.qukan.patch.install.multidex;

import android.app.Application;
import android.app.LoadedApk;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;

import com.norvarel.qukan.patch.PatchLogger;
import com.norvarel.qukan.patch.utils.ReflectUtil;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

class AndroidNClassLoader extends PathClassLoader {
    private static final String TAG = "Patch_AndroidNClassLoader";

    private final Application application;
    private final ClassLoader originClassLoader;

    private AndroidNClassLoader(
            String dexPath,
            String librarySearchPath,
            ClassLoader parent,
            Application application) {
        // The parent is the original loader's parent, so normal delegation skips the original and
        // classes come from this loader's own list; the original is kept for the explicit
        // delegation in findClass.
        super(dexPath, librarySearchPath, parent.getParent());
        this.originClassLoader = parent;
        this.application = application;
    }

    @Override
    public Class<?> findClass(String path) throws ClassNotFoundException {
        Class<?> clazz;
        //补丁框架自身的类直接从原始classLoader里面获取
        if (path != null
                && path.startsWith("com.norvarel.qukan.patch")) {
            clazz = originClassLoader.loadClass(path);
        } else if ("com.norvarel.qukan.QkLoadApplication".equals(path)) {
            //这里主要是一些适配
            clazz = originClassLoader.loadClass(path);
        } else {
            PatchLogger.d(TAG, "findClass " + path);
            // Searches pathList, which createAndroidNClassLoader replaces with the rebuilt list
            // before the loader is returned.
            clazz = super.findClass(path);
        }

        return clazz;
    }

    @Override
    public String findLibrary(String name) {
        PatchLogger.d(TAG, "findLibrary " + name);
        return super.findLibrary(name);
    }

    /**
     * 重建一个DexPathList。
     */
    private static Object recreateDexPathList(
            Object originDexPathList,
            ClassLoader newDefiningContext,
            File optimizedDirectory,
            boolean onlyNeedEmptyOne
    ) throws Exception {
        // Uses the DexPathList constructor taking a defining loader, a dex path, a library path
        // and an optimized directory, found by reflection on the original list's class.
        Constructor<?> dexPathListConstructor = ReflectUtil.findConstructor(originDexPathList,
                ClassLoader.class, String.class, String.class, File.class);
        Object newPathList;
        // With onlyNeedEmptyOne the list is built from an empty dex path and a null library path,
        // so it holds no dex elements.
        if (onlyNeedEmptyOne) {
            newPathList = dexPathListConstructor.newInstance(
                    newDefiningContext,
                    "",
                    null,
                    optimizedDirectory);
        } else {
            Object[] originalDexElements = (Object[]) ReflectUtil
                    .findValue(originDexPathList, "dexElements");
            List<File> originalNativeLibraryDirectories = (List<File>) ReflectUtil
                    .findValue(originDexPathList, "nativeLibraryDirectories");

            StringBuilder dexPathBuilder = new StringBuilder();
            boolean isFirstItem = true;
            Field mfile = ReflectUtil
                    .findField(originalDexElements.getClass().getComponentType(), "dexFile");
            // Elements without a DexFile are skipped; the others are joined with
            // File.pathSeparator, so a.apk and b.dex give "a.apk:b.dex" on Android.
            for (Object dex : originalDexElements) {
                DexFile dexFile = (DexFile) mfile.get(dex);
                if (dexFile != null) {
                    if (isFirstItem) {
                        isFirstItem = false;
                    } else {
                        dexPathBuilder.append(File.pathSeparator);
                    }
                    dexPathBuilder.append(dexFile.getName());
                }
            }
            String dexPath = dexPathBuilder.toString();

            StringBuilder nativeLibraryPathBuilder = new StringBuilder();
            isFirstItem = true;
            for (File libDir : originalNativeLibraryDirectories) {
                if (libDir != null) {
                    if (isFirstItem) {
                        isFirstItem = false;
                    } else {
                        nativeLibraryPathBuilder.append(File.pathSeparator);
                    }
                    nativeLibraryPathBuilder.append(libDir.getAbsolutePath());
                }
            }
            String librarySearchPath = nativeLibraryPathBuilder.toString();

            // Passing the new loader as the defining context makes classes from these dex files
            // belong to it rather than to the original loader.
            newPathList = dexPathListConstructor.newInstance(
                    newDefiningContext,
                    dexPath,
                    librarySearchPath,
                    optimizedDirectory);
        }

        return newPathList;
    }

    private static AndroidNClassLoader createAndroidNClassLoader(
            PathClassLoader originalClassLoader,
            Application application,
            File optimizedDirectory
    ) throws Exception {
        // The sourceDir passed to the constructor only gives an initial path list, which the
        // rebuilt list replaces below.
        String sourceDir = application.getApplicationInfo().sourceDir;
        AndroidNClassLoader classLoader = new AndroidNClassLoader(
                sourceDir,
                "",
                originalClassLoader,
                application);

        Field pathListField = ReflectUtil.findField(originalClassLoader, "pathList");

        Object newPathList = recreateDexPathList(
                pathListField.get(originalClassLoader),
                classLoader,
                optimizedDirectory,
                /*onlyNeedEmptyOne*/false);
        // Must happen before the loader is used, because until then it searches only the list
        // built from sourceDir.
        pathListField.set(classLoader, newPathList);

        return classLoader;
    }

    static AndroidNClassLoader inject(
            PathClassLoader originalClassLoader,
            Application application,
            File optimizedDirectory) throws Exception {
        AndroidNClassLoader classLoader;
        // Repeated calls return the loader that is already injected, without rebuilding or hooking
        // again.
        if (AndroidNClassLoader.class.isInstance(originalClassLoader)) {
            classLoader = (AndroidNClassLoader) originalClassLoader;
        } else {
            classLoader = createAndroidNClassLoader(
                    originalClassLoader,
                    application,
                    optimizedDirectory);

            //替换
            hookToLoadedApk(application, classLoader);
        }

        return classLoader;
    }

    /**
     * Unwraps ContextWrapper layers until it reaches a non-wrapper context or a wrapper whose base
     * is null; the result is read for mPackageInfo.
     */
    private static Context getImpl(Context appBase) {
        Context ctx = appBase;

        while (ctx instanceof ContextWrapper) {
            Context nextContext = ((ContextWrapper) ctx).getBaseContext();

            if (nextContext == null) {
                break;
            }

            ctx = nextContext;
        }

        return ctx;
    }

    private static void hookToLoadedApk(Application application, ClassLoader newClassLoader) throws Exception {
        Class<LoadedApk> loadedApkCls = LoadedApk.class;
        Context baseContext = getImpl(application);
        Field mPackageInfo = ReflectUtil.findField(baseContext, "mPackageInfo");

        LoadedApk loadedApk = (LoadedApk) mPackageInfo.get(baseContext);
        // After this, class loading done through the app's LoadedApk uses the new loader.
        ReflectUtil.setField(loadedApkCls, loadedApk, "mClassLoader", newClassLoader);

        // Below API 27, Resources and its drawable inflater hold their own loader reference, which
        // is swapped as well; the inflater may not exist yet, hence the null check.
        if (Build.VERSION.SDK_INT < 27) {
            Resources resources = application.getResources();
            //替换Resources的mClassLoader
            ReflectUtil.findField(resources, "mClassLoader").set(resources, newClassLoader);

            //mDrawableInflater可能为null
            Object drawableInflator = ReflectUtil.findField(resources, "mDrawableInflater").get(resources);
            if (drawableInflator != null) {
                ReflectUtil.findField(drawableInflator, "mClassLoader").set(drawableInflator, newClassLoader);
            }
        }
        // Only the calling thread's context loader changes; other threads keep theirs.
        Thread.currentThread().setContextClassLoader(newClassLoader);
    }
}
