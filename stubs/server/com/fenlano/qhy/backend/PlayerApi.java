package com.fenlano.qhy.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The player's native libraries as a file: a zip of each library with its "name.md5" beside it.
 * The libraries here are stand-ins (no device loads them); the zip is stored uncompressed with a
 * fixed time, so its bytes and md5 stay the same for every run.
 */
public final class PlayerApi implements BackendServer.Feature {
    public static final String SO_ZIP_PATH = "/static/player/player_all_so.zip";
    static final String SO_ZIP = "player.soZip";
    static final String DOWNLOADS = "player.soDownloads";

    @Override
    public void install(BackendServer server) {
        server.raw(SO_ZIP_PATH, exchange -> {
            downloads(server).incrementAndGet();
            BackendServer.send(exchange, 200, "application/zip", served(server).get());
        });
    }

    /** How many times the file was fetched. */
    public static AtomicInteger downloads(BackendServer server) {
        return server.state(DOWNLOADS, AtomicInteger::new);
    }

    private static AtomicReference<byte[]> served(BackendServer server) {
        return server.state(SO_ZIP, () -> new AtomicReference<>(librariesZip()));
    }

    /** Replaces the file served, as an operator uploading another build would. */
    public static void publish(BackendServer server, byte[] zip) {
        served(server).set(zip);
    }

    public static byte[] librariesZip() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                byte[] library = "stand-in for the vendor player's native library".getBytes(StandardCharsets.UTF_8);
                store(zip, "libqkmplayer.so", library);
                store(zip, "libqkmplayer.so.md5", md5(library).getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void store(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setMethod(ZipEntry.STORED);
        entry.setTimeLocal(LocalDateTime.of(2020, 1, 1, 0, 0));
        entry.setSize(data.length);
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(data);
        zip.closeEntry();
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
