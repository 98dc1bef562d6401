package com.fenlano.qhy.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App-wide settings: the ad switch and the countdown style of the ad dialogs, and the keep-alive
 * strategies that are on; and the tasks that the app reports done.
 */
public final class AppApi implements BackendServer.Feature {
    /** Settings an operator may change; a run or test sets them through {@link #configure}. */
    static final String STATE = "app.settings";
    static final String TASKS = "app.tasks";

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
        // A task done (application_use: usage access granted), kept for the signed-in user or the device.
        server.route("/taskcenter/submitTask", request -> {
            String task = request.param("taskName", "");
            if (task.isEmpty()) {
                throw new BackendServer.ApiError(-1, "缺少任务名");
            }
            Accounts.User user = request.user();
            String owner = user != null ? user.memberId : "device:" + request.param("device_code", "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("taskName", task);
            data.put("first", tasksDone(server, owner).add(task));
            return data;
        });
    }

    /** The tasks done by a member id, or by "device:" and a device code. */
    public static Set<String> tasksDone(BackendServer server, String owner) {
        Map<String, Set<String>> all = server.state(TASKS, ConcurrentHashMap::new);
        return all.computeIfAbsent(owner, key -> ConcurrentHashMap.newKeySet());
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
