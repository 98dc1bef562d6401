/*
 * Makes a dex's classes win lookup by splicing a DexClassLoader in as the parent of this class's
 * own loader, with the old parent placed beneath it. Parent-first delegation then finds the dex's
 * classes before the app's. Loading testClz confirms the splice; on failure the old parent is
 * restored and the error is wrapped in DexInjectException.
 */
package com.norvarel.qukan.patch.install.multidex.dexinject;

import com.norvarel.qukan.patch.exception.DexInjectException;
import com.norvarel.qukan.patch.PatchLogger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Field;

public class HackParentDexInject extends BaseDexInject {
    private static final String TAG = "andpatch_HackParentDexInject";

    @Override
    public void inject(String srcDex, String optDir, String libDir, final String testClz) throws DexInjectException {
        PatchLogger.d(TAG, "HackParentDexInject inject dex start...");
        try {
            final Field parentField = ClassLoader.class.getDeclaredField("parent");
            parentField.setAccessible(true);
            final ClassLoader defClassLoader = getClass().getClassLoader();
            ClassLoader oldParent = (ClassLoader) parentField.get(defClassLoader);
            final DexClassLoader dexClassLoader = new DexClassLoader(srcDex, optDir, libDir, oldParent);
            // From here on, every lookup through defClassLoader consults the injected dex first.
            parentField.set(defClassLoader, dexClassLoader);
            ClassLoader curClassLoader = getClass().getClassLoader();
            try {
                curClassLoader.loadClass(testClz);
            } catch (Throwable t) {
                parentField.set(defClassLoader, oldParent);
                throw t;
            }
        } catch (Throwable e) {
            throw new DexInjectException(e);
        }
    }
}
