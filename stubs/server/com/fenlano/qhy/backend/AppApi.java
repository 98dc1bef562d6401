package com.fenlano.qhy.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App-wide settings: the ad switch and the countdown style of the ad dialogs, and the keep-alive
 * strategies that are on.
 */
public final class AppApi implements BackendServer.Feature {
    /** Settings an operator may change; a run or test sets them through {@link #configure}. */
    static final String STATE = "app.settings";

    @Override
    public void install(BackendServer server) {
        server.route("/app/getAdSwitch", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("adSwitch", settings(server).get("adSwitch"));
            data.put("adStyle", settings(server).get("adStyle"));
            return data;
        });
        server.route("/app/keepAliveStrategy", request ->
                java.util.Collections.singletonMap("enabled", settings(server).get("keepAlive")));
    }

    static Map<String, Object> settings(BackendServer server) {
        return server.state(STATE, () -> {
            Map<String, Object> defaults = new java.util.concurrent.ConcurrentHashMap<>();
            defaults.put("adSwitch", 1);
            defaults.put("adStyle", 0);
            defaults.put("keepAlive", java.util.Arrays.asList("job_scheduler", "system_broadcast"));
            return defaults;
        });
    }

    /** Changes one app setting, as an operator of the backend would. */
    public static void configure(BackendServer server, String key, Object value) {
        settings(server).put(key, value);
    }
}
