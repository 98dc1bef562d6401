package com.norvarel.framework.multidown.tools;

import java.io.File;
import java.io.IOException;

/**
 * Checks and prepares the files a download writes.
 */
public class LocalFileHelper {

    /**
     * Makes the destination's folder when missing and returns it; a path with no folder, or a
     * folder that can't be made, is refused.
     */
    public static File checkDestFileDir(String destFilePath) {
        File parent = new File(destFilePath).getAbsoluteFile().getParentFile();
        if (parent == null || (!parent.isDirectory() && !parent.mkdirs())) {
            throw new RuntimeException("invalid dest dir for " + destFilePath);
        }
        return parent;
    }

    public static void deleteFileWithException(File file, String message) {
        if (file.exists() && !file.delete()) {
            throw new RuntimeException(message);
        }
    }

    public static void createFileWithException(File file, String message) {
        try {
            if (!file.createNewFile()) {
                throw new RuntimeException(message);
            }
        } catch (IOException e) {
            throw new RuntimeException(message, e);
        }
    }
}
