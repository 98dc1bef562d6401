/*
 * Makes and checks directories and files, verifies a file's MD5 through SecurityUtil, downloads
 * text, unpacks zips and deletes directory trees. All stream reading goes through one 8 KB copy
 * loop. toString closes the stream it reads, while the copy methods leave the input open for the
 * caller. Checks throw IOException naming the failing path, and the safe variants return a flag or
 * swallow failures instead.
 */
package com.norvarel.qukan.patch.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The hot patch's file and network work.
 */
public class IOUtil {

    /** Makes dir when missing; fails when it is no directory afterwards. */
    public static void makeAndCheckDir(File dir) throws IOException {
        // The second isDirectory lets the call succeed when something else made the directory
        // between the first check and mkdirs.
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("can't make dir " + dir);
        }
    }

    /** The body of a GET of url as UTF-8 text; an answer other than 200 fails. */
    public static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return toString(connection.getInputStream(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    public static String toString(InputStream in, Charset charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The input is closed even when reading fails, so a caller hands ownership of the
            // stream to this method.
            copy(in, out);
            return new String(out.toByteArray(), charset);
        } finally {
            closeQuietly(in);
        }
    }

    public static String readFileToString(File file) throws IOException {
        return toString(new FileInputStream(file), StandardCharsets.UTF_8);
    }

    /** Fails unless file is a readable file. */
    public static void checkFile(File file) throws IOException {
        if (!safeCheckFile(file)) {
            throw new IOException("no such file " + file);
        }
    }

    /**
     * Stops at the first failing file, so later files go unchecked.
     */
    public static void checkFile(List<File> files) throws IOException {
        for (File file : files) {
            checkFile(file);
        }
    }

    public static boolean safeCheckFile(File file) {
        return file != null && file.isFile() && file.canRead();
    }

    /** Fails unless the file's MD5 is md5 (any case). */
    public static void checkMd5(File file, String md5) throws IOException {
        // SecurityUtil returns lower-case hex, hence the case-insensitive compare.
        String actual = SecurityUtil.md5(file);
        if (!actual.equalsIgnoreCase(md5)) {
            throw new IOException("md5 of " + file + " is " + actual + ", not " + md5);
        }
    }

    /** Unpacks the zip into dir; an entry that would land outside dir fails. */
    public static void unZip(File zip, File dir) throws IOException {
        // The trailing separator blocks siblings with the same prefix. With dir /data/p, base is
        // "/data/p/", so an entry "../p2/x" resolving to /data/p2/x fails the test, though it
        // would pass a check against "/data/p".
        String base = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(dir, entry.getName());
                // Canonical paths resolve "..", so escaping entries are caught before anything is
                // written.
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new IOException("zip entry outside " + dir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    makeAndCheckDir(target);
                } else {
                    // The parent is made because an entry may come before its folder's entry, or
                    // with none at all.
                    makeAndCheckDir(target.getParentFile());
                    try (OutputStream out = new FileOutputStream(target)) {
                        // copy reads only the current entry, because ZipInputStream ends each
                        // entry with a read of -1.
                        copy(in, out);
                    }
                }
            }
        }
    }

    /** Deletes what is inside dir; dir stays. */
    public static void deleteDirectory(File dir) throws IOException {
        // A null dir, or one that is no directory (listFiles gives null), leaves nothing to do.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Children are emptied first because File.delete fails on a non-empty
                    // directory.
                    deleteDirectory(file);
                }
                // The first undeletable file aborts the walk and leaves the rest in place.
                if (!file.delete()) {
                    throw new IOException("can't delete " + file);
                }
            }
        }
    }

    /** Deletes dir with everything in it; failures are only logged. */
    public static void safeDeleteDirectory(File dir) {
        try {
            deleteDirectory(dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // deleteFile removes dir itself and retries whatever deleteDirectory left after a failure.
        deleteFile(dir);
    }

    /** Deletes a file, or a directory with everything in it, as far as it can. */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void copy(InputStream in, File file) throws IOException {
        // The file is created or overwritten and then closed, while in stays open.
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // The loop ends when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }
}
