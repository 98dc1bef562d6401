package com.fenlano.qhy.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The upgrade check: the latest release that an operator published, offered to a build whose
 * versionCode is lower.
 */
public final class UpgradeApi implements BackendServer.Feature {
    static final String LATEST = "upgrade.latest";

    @Override
    public void install(BackendServer server) {
        server.route("/app/checkUpgrade", request -> {
            Map<String, Object> latest = server.state(LATEST, LinkedHashMap::new);
            boolean newer = (Integer) latest.getOrDefault("versionCode", 0) > request.intParam("versionCode", 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("upgrade", newer ? 1 : 0);
            if (newer) {
                data.putAll(latest);
            }
            return data;
        });
    }

    /** Publishes a release as an operator of the backend would. */
    public static void release(BackendServer server, int versionCode, String versionName, String content, String downloadUrl) {
        Map<String, Object> latest = server.state(LATEST, LinkedHashMap::new);
        latest.put("versionCode", versionCode);
        latest.put("versionName", versionName);
        latest.put("content", content);
        latest.put("downloadUrl", downloadUrl);
    }
}
