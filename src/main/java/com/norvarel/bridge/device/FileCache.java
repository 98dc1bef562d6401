/*
 * Stores and reads whole text files in an hl subdirectory of the app's internal files directory.
 * The directory is resolved once, at class load, from BridgeCore's context, so that context has to
 * be set before FileCache is first used; if it is null, cacheDir becomes "/hl/". saveFile writes
 * only names that stay inside that directory. readFile matches names among its direct children and
 * returns null when there is no such file.
 */
package com.norvarel.bridge.device;

import android.content.Context;

import com.norvarel.bridge.BridgeCore;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class FileCache {

    private static String baseDir; // /data/data/package/files

    private static String cacheDir;

    static {
        MethodBeat.i(42);
        baseDir = resolveBaseDir();
        // Example: a files directory of /data/user/0/pkg/files gives /data/user/0/pkg/files/hl/.
        cacheDir = baseDir + "/hl/";
        MethodBeat.o(42);
    }

    /**
     * 保存文件到本地
     *
     * @param fileName 文件名称
     * @param content  文件内容
     */
    public static void saveFile(String fileName, String content) {
        MethodBeat.i(39);
        FileOutputStream outputStream = null;
        ByteArrayInputStream inputStream = null;

        try {
            // The directory is created on the first save if it is missing. Any later failure lands
            // in the catch below, which only prints it, so callers get no error signal.
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, fileName);
            // Rejects names that resolve outside cacheDir. With cacheDir /files/hl/, the name ../x
            // canonicalizes to /files/x and nothing is written.
            if (!isInsideDir(dir, file)) {
                MethodBeat.o(39);
                return;
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            // getBytes uses the platform default charset, matching the default-charset toString in
            // readFile, so text round-trips while both run with the same default. FileOutputStream
            // truncates, so an existing file is fully replaced.
            inputStream = new ByteArrayInputStream(content.getBytes());
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(39);
    }

    /**
     * 读取文件
     *
     * @param fileName 文件名称
     * @return 字符串内容
     */
    public static String readFile(final String fileName) {
        MethodBeat.i(40);
        File dir = new File(cacheDir);
        String content = null;
        if (!dir.exists() || !dir.isDirectory()) {
            MethodBeat.o(40);
            return content;
        }

        // Only exact names of direct children match, so a name containing a separator or .. never
        // matches and nothing outside cacheDir is read.
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                MethodBeat.i(43);
                boolean result = fileName.equals(name);
                MethodBeat.o(43);
                return result;
            }
        });

        // A missing file or a null listing returns null, while an existing empty file returns "".
        // An IOException while reading also leaves null.
        if (files == null || files.length <= 0) {
            MethodBeat.o(40);
            return content;
        }

        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            fileInputStream = new FileInputStream(files[0]);

            byte[] buffer = new byte[1024];
            int len;
            while ((len = fileInputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, len);
            }

            content = byteArrayOutputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayOutputStream != null)
                    byteArrayOutputStream.close();
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(40);
        return content;
    }

    /**
     * The trailing separator stops a sibling such as /files/hlx/a, whose path begins with
     * /files/hl, from counting as inside /files/hl/.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    private static String resolveBaseDir() {
        MethodBeat.i(41);
        String basePath;
        Context context = BridgeCore.getContext();
        if (context == null) {
            basePath = "";
            MethodBeat.o(41);
        } else {
            // 默认是 mnt/sdcard/packagename
            basePath = "mnt" + File.separator + "sdcard" + File.separator + context.getPackageName();
            try {
                // 优先使用内置存储，失败时保留上面的路径
                basePath = context.getFilesDir().getAbsolutePath();
            } catch (Exception ignored) {
            }
            MethodBeat.o(41);
        }
        return basePath;
    }
}
