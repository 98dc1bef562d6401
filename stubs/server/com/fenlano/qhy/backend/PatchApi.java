package com.fenlano.qhy.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Hot patches: {@code /patch/sync} lists the published patches as {@code {data: [...]}} (pkgId,
 * sid, url, length, md5, name, version, force); each patch is a zip with its MANIFEST.MF (JSON:
 * name, version, type 0, dex_name) and its dex, served by {@link FilesApi}.
 */
public final class PatchApi implements BackendServer.Feature {
    private static final String STATE = "patch.published";

    @Override
    public void install(BackendServer server) {
        server.route("/patch/sync", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", published(server));
            return data;
        });
    }

    private static List<Map<String, Object>> published(BackendServer server) {
        return server.state(STATE, ArrayList::new);
    }

    /** Publishes a patch; with a wrong md5 the listed md5 is not that of the file. */
    public static void publish(BackendServer server, String name, String version, boolean rightMd5) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, "MANIFEST.MF", "{\"name\":\"" + name + "\",\"version\":\"" + version
                    + "\",\"type\":0,\"dex_name\":\"classes.dex\"}");
            entry(zip, "classes.dex", "dex\n035\0" + name);
        }
        byte[] file = bytes.toByteArray();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file)));
        Map<String, Object> patch = new LinkedHashMap<>();
        patch.put("pkgId", published(server).size() + 1);
        patch.put("sid", 1);
        patch.put("url", server.url() + FilesApi.put(server, name + ".zip", file));
        patch.put("length", file.length);
        patch.put("md5", rightMd5 ? md5 : new StringBuilder(md5).reverse().toString());
        patch.put("name", name);
        patch.put("version", version);
        patch.put("force", false);
        published(server).add(patch);
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
