/*
 * Each nested class passes its own method name and argument list to prepend. prepend calls that
 * static element factory on the loader's pathList and places the elements it returns in front of
 * dexElements, so classes in the patch dexes are found before the loader's own. A signature that
 * does not match fails with a reflection exception.
 */
package com.norvarel.qukan.patch.install.multidex;

import com.norvarel.qukan.patch.utils.ReflectUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts patch dex files in front of a class loader's own, by the hidden DexPathList method of each
 * Android version.
 */
final class DexCompat {

    /**
     * The factory is static, hence invoke with a null receiver.
     */
    private static void prepend(ClassLoader loader, String method, Class<?>[] types, Object... args) throws Exception {
        Object pathList = ReflectUtil.findValue(loader, "pathList");
        Object[] elements = (Object[]) ReflectUtil.findMethod(pathList, method, types).invoke(null, args);
        ReflectUtil.expandFieldArray(pathList, "dexElements", elements);
    }

    static final class V14 {
        static void install(ClassLoader loader, List<File> dexes, File optDir) throws Exception {
            // The list is copied into an ArrayList because the lookup needs the exact declared
            // parameter type, ArrayList.
            prepend(loader, "makeDexElements", new Class<?>[]{ArrayList.class, File.class}, new ArrayList<>(dexes), optDir);
        }
    }

    static final class V19 {
        static void install(ClassLoader loader, List<File> dexes, File optDir) throws Exception {
            // The fresh IOException list is not kept, so exceptions the factory records in it go
            // unseen.
            prepend(loader, "makeDexElements", new Class<?>[]{ArrayList.class, File.class, ArrayList.class},
                    new ArrayList<>(dexes), optDir, new ArrayList<IOException>());
        }
    }

    static final class V23 {
        static void install(ClassLoader loader, List<File> dexes, File optDir) throws Exception {
            prepend(loader, "makePathElements", new Class<?>[]{List.class, File.class, List.class},
                    dexes, optDir, new ArrayList<IOException>());
        }
    }

    static final class V24 {
        static void install(ClassLoader loader, List<File> dexes, File optDir) throws Exception {
            // This signature also takes a class loader, so the same loader is passed again.
            prepend(loader, "makeDexElements", new Class<?>[]{List.class, File.class, List.class, ClassLoader.class},
                    dexes, optDir, new ArrayList<IOException>(), loader);
        }
    }
}
