package com.norvarel.framework.core.common;

import android.content.Context;

/**
 * The framework's hold on the running application: its context and whether it runs in debug mode.
 */
public class App {
    public static boolean debug;

    private static Context context;

    public static void init(Context application) {
        context = application;
    }

    public static Context get() {
        return context;
    }

    public static void debug(boolean on) {
        debug = on;
    }
}
