package com.norvarel.qukan.hoststate;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Keeps the state each host page reports under its key: whether it is visible, and when its list
 * last scrolled.
 */
public final class HostStateManager {
    private static final HostStateManager INSTANCE = new HostStateManager();

    private final SparseArray<long[]> states = new SparseArray<>();

    private HostStateManager() {
    }

    public static HostStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyScrolled(int hostKey) {
        state(hostKey)[1] = SystemClock.elapsedRealtime();
    }

    public synchronized void notifyVisible(int hostKey, boolean visible) {
        state(hostKey)[0] = visible ? 1 : 0;
    }

    public synchronized void notifyInvisible(int hostKey) {
        notifyVisible(hostKey, false);
    }

    /** [0] visible (1 or 0), [1] time of the last scroll. */
    private long[] state(int hostKey) {
        long[] state = states.get(hostKey);
        if (state == null) {
            state = new long[2];
            states.put(hostKey, state);
        }
        return state;
    }
}
