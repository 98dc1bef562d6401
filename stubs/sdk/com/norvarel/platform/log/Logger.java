package com.norvarel.platform.log;

/**
 * Stand-in for the platform log SDK's tagged logger; writes through {@link LogUtils}.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        LogUtils.d(tag, msg);
    }
}
