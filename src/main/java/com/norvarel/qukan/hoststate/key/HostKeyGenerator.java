package com.norvarel.qukan.hoststate.key;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the keys under which a host page reports its state to
 * {@link com.norvarel.qukan.hoststate.HostStateManager}: a new one per call.
 */
public final class HostKeyGenerator {
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private HostKeyGenerator() {
    }

    public static int generate() {
        return NEXT.getAndIncrement();
    }
}
