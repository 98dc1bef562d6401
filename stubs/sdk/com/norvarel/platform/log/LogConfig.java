package com.norvarel.platform.log;

/**
 * Stand-in for the platform log SDK's switch: debug output is written only while debug is on.
 */
public final class LogConfig {
    private static volatile boolean debug;

    private LogConfig() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static boolean isDebug() {
        return debug;
    }
}
