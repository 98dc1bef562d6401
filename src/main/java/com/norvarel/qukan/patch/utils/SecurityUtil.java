/*
 * Computes MD5 digests of text or of a file's bytes and renders them as lower-case hex. Each call
 * gets a fresh MessageDigest, so calls share no state. The file is read in 8 KB chunks and closed
 * afterwards.
 */
package com.norvarel.qukan.patch.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtil {

    /** The MD5 of the text's UTF-8 bytes, in lower-case hex. */
    public static String md5(String text) {
        MessageDigest digest = digest();
        return hex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The MD5 of the file's bytes, in lower-case hex. */
    public static String md5(File file) throws IOException {
        MessageDigest digest = digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        return hex(digest.digest());
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wraps a failure that should not occur.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // %02x keeps the leading zero, so byte 0x0a gives "0a" and a 16-byte digest gives 32
            // characters.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
