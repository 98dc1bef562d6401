/*
 * Installs and removes method-level patches. install loads the patch's single dex through a
 * DexClassLoader whose parent is the app's base class loader, then creates the entry class. For
 * each MethodTrampoline that the entry returns, it sets the static field sMethodTrampoline of the
 * hooked app class to that trampoline. uninstall repeats the same lookup and sets those fields to
 * null. install stores its loader in patch.classLoader so that uninstall can find the entry class
 * again.
 */
package com.norvarel.qukan.patch.install.instant;

import android.app.Application;
import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodPatchEntry;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.Patch;
import com.norvarel.qukan.patch.PatchLogger;
import com.norvarel.qukan.patch.install.multidex.InstallFailedException;
import com.norvarel.qukan.patch.install.multidex.PatchInstaller;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class InstantRunPatchInstaller implements PatchInstaller {

    private static final String TAG = "InstantRunPatchInstaller";

    @Override
    public void install(Application application, Patch patch) throws InstallFailedException {
        ClassLoader loader = application.getBaseContext().getClassLoader();
        List<File> dexFiles = patch.getDexFiles();
        // Exactly one dex file is accepted; zero or several fail before any loader is created.
        if (dexFiles == null || dexFiles.size() != 1) {
            throw new InstallFailedException("Support on dex only!!!");
        }
        // The library path is null, so the patch dex gets no native libraries of its own; the app
        // loader as parent lets patch classes see app classes.
        final DexClassLoader classLoader = new DexClassLoader(
                dexFiles.get(0).getAbsolutePath(),
                patch.getOptimizedDirectory().getAbsolutePath(),
                null,
                loader
        );

        // Stored before the entry class is loaded, so it stays set even when a later step fails.
        patch.classLoader = classLoader;

        String className = patch.getEntryClass();
        if (TextUtils.isEmpty(className)) {
            // Default entry class used when the patch names none.
            className = "com.norvarel.qukan.instant.MethodPatchEntry";
        }
        try {
            Class<?> entryClass = classLoader.loadClass(className);
            if (entryClass == null) {
                throw new InstallFailedException("create class failed!");
            }
            MethodPatchEntry entry = (MethodPatchEntry) entryClass.newInstance();
            List<MethodTrampoline> targets = entry.getHooked();
            if (targets == null || targets.isEmpty()) {
                PatchLogger.d(TAG, "trampolines size is empty!");
                // Thrown as a RuntimeException but caught by the Throwable handler below, so
                // callers always receive InstallFailedException.
                throw new RuntimeException("trampolines size is empty!");
            }

            for (MethodTrampoline methodTrampoline : targets) {
                String clz = methodTrampoline.getHookedClassPath();
                if (TextUtils.isEmpty(clz)) {
                    PatchLogger.e(TAG, "methodTrampoline clz " + clz);
                    continue;
                }
                // The hooked class is loaded through the app loader, not the patch loader, so the
                // field written is the one the running app classes read.
                Class<?> clazz = loader.loadClass(clz);
                Field field = clazz.getDeclaredField("sMethodTrampoline");
                // A null receiver works only for a static field; an instance field, or a missing
                // field, throws and ends the install midway, so earlier trampolines stay set.
                field.set(null, methodTrampoline);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new InstallFailedException(e);
        }
    }

    @Override
    public void uninstall(Application application, Patch patch) throws InstallFailedException {
        String className = patch.getEntryClass();
        if (TextUtils.isEmpty(className)) {
            className = "com.norvarel.qukan.instant.MethodPatchEntry";
        }
        ClassLoader loader;
        // If install never stored a loader, the entry class is looked up in the app loader; when
        // it exists only in the patch dex, loadClass throws and uninstall fails.
        if (patch.classLoader == null) {
            loader = application.getBaseContext().getClassLoader();
        } else {
            loader = patch.classLoader;
        }
        try {
            Class<?> entryClass = loader.loadClass(className);
            if (entryClass == null) {
                throw new InstallFailedException("create class failed!");
            }
            MethodPatchEntry entry = (MethodPatchEntry) entryClass.newInstance();
            List<MethodTrampoline> targets = entry.getHooked();
            if (targets == null || targets.isEmpty()) {
                PatchLogger.d(TAG, "trampolines size is empty!");
                throw new RuntimeException("trampolines size is empty!");
            }
            for (MethodTrampoline methodTrampoline : targets) {
                String clz = methodTrampoline.getHookedClassPath();
                if (TextUtils.isEmpty(clz)) {
                    PatchLogger.d(TAG, "methodTrampoline clz " + clz);
                    continue;
                }
                Class<?> clazz = loader.loadClass(clz);
                Field field = clazz.getDeclaredField("sMethodTrampoline");
                // Setting the field to null drops the trampoline reference that install placed
                // there.
                field.set(null, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new InstallFailedException(e);
        }
    }

    /**
     * Returns a boolean instead of throwing: it is true on success, and on failure it prints the
     * stack trace and returns false.
     */
    @Override
    public boolean uninstallQuality(Application application, Patch patch) {
        try {
            uninstall(application, patch);
            return true;
        } catch (InstallFailedException e) {
            e.printStackTrace();
            return false;
        }
    }
}
