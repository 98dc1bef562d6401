/*
 * Adds a patch's native library folder ahead of a class loader's own, so libraries there are found
 * first. V14 prepends the folder to the nativeLibraryDirectories array. The others go through
 * prepend: it inserts the folder at the front of the nativeLibraryDirectories list, builds path
 * elements with the static makePathElements using their argument list, and puts those elements
 * ahead of nativeLibraryPathElements.
 */
package com.norvarel.qukan.patch.install.multidex;

import com.norvarel.qukan.patch.utils.ReflectUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts a patch's native library folder in front of a class loader's own, by the hidden
 * DexPathList fields of each Android version.
 */
final class SoCompat {

    /**
     * nativeLibraryDirectories must be a mutable List here, and the folder goes to index 0 before
     * the elements are built.
     */
    @SuppressWarnings("unchecked")
    private static void prepend(ClassLoader loader, File dir, Class<?>[] types, Object... args) throws Exception {
        Object pathList = ReflectUtil.findValue(loader, "pathList");
        ((List<File>) ReflectUtil.findValue(pathList, "nativeLibraryDirectories")).add(0, dir);
        Object[] elements = (Object[]) ReflectUtil.findMethod(pathList, "makePathElements", types).invoke(null, args);
        ReflectUtil.expandFieldArray(pathList, "nativeLibraryPathElements", elements);
    }

    static final class V14 {
        static void install(ClassLoader loader, File dir) throws Exception {
            Object pathList = ReflectUtil.findValue(loader, "pathList");
            ReflectUtil.expandFieldArray(pathList, "nativeLibraryDirectories", new File[]{dir});
        }
    }

    static final class V23 {
        static void install(ClassLoader loader, File dir) throws Exception {
            prepend(loader, dir, new Class<?>[]{List.class, File.class, List.class},
                    Collections.singletonList(dir), null, new ArrayList<IOException>());
        }
    }

    static final class V24 {
        static void install(ClassLoader loader, File dir) throws Exception {
            // Same signature and arguments as V23.
            V23.install(loader, dir);
        }
    }

    static final class V26 {
        static void install(ClassLoader loader, File dir) throws Exception {
            prepend(loader, dir, new Class<?>[]{List.class}, Collections.singletonList(dir));
        }
    }
}
