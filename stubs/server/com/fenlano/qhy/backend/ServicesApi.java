package com.fenlano.qhy.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The background services' calls: the rest reminder's settings, the usage minutes the app pushes,
 * and the coins waiting for the screen-off time of the day (one a minute while usage access is on).
 */
public final class ServicesApi implements BackendServer.Feature {
    static final String REMINDER = "services.reminder";
    static final String PUSHED = "services.pushed";

    @Override
    public void install(BackendServer server) {
        server.route("/suspension/getInfo", request -> reminder(server));
        server.route("/app/pushNotice", request -> {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("device", request.param("device_code", ""));
            report.put("black", request.intParam("black", -1));
            report.put("usage", request.intParam("usage", -1));
            pushed(server).add(report);
            return report;
        });
        server.route("/app/lockSceen", request -> {
            int minutes = Math.max(0, request.intParam("screenTime", 0));
            boolean usageAccess = request.intParam("viewFlag", 0) == 1;
            return Collections.singletonMap("rewardValue", usageAccess ? minutes : 0);
        });
    }

    static Map<String, Object> reminder(BackendServer server) {
        return server.state(REMINDER, () -> {
            Map<String, Object> settings = new java.util.concurrent.ConcurrentHashMap<>();
            settings.put("showTitle", "该休息一下了");
            settings.put("showContent", "看看远处，让眼睛放松一会儿");
            settings.put("timeInterval", 30);
            return settings;
        });
    }

    /** Sets the reminder as an operator of the backend would; the interval is in minutes. */
    public static void configureReminder(BackendServer server, String title, String content, int minutes) {
        reminder(server).put("showTitle", title);
        reminder(server).put("showContent", content);
        reminder(server).put("timeInterval", minutes);
    }

    /** The usage reports pushed so far, oldest first: device, black and usage minutes. */
    public static List<Map<String, Object>> pushed(BackendServer server) {
        return server.state(PUSHED, () -> Collections.synchronizedList(new ArrayList<>()));
    }
}
