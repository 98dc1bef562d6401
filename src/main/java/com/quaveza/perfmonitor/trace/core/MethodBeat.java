package com.quaveza.perfmonitor.trace.core;

/**
 * Method trace marks: i(id) on entry, o(id) on exit. The depth of each thread's open marks is
 * kept so that nested calls can be told apart.
 */
public final class MethodBeat {
    private static final ThreadLocal<int[]> DEPTH = ThreadLocal.withInitial(() -> new int[1]);

    private MethodBeat() {
    }

    public static void i(int methodId) {
        DEPTH.get()[0]++;
    }

    public static void o(int methodId) {
        int[] depth = DEPTH.get();
        if (depth[0] > 0) {
            depth[0]--;
        }
    }
}
