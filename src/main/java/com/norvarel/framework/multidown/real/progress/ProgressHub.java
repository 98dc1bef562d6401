package com.norvarel.framework.multidown.real.progress;

import com.norvarel.framework.multidown.real.IDownCallback;
import com.norvarel.framework.multidown.real.internal.FirePoint;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Adds up the bytes that the workers of one download (by its mark) publish and reports the sum
 * to the download's callback.
 */
public class ProgressHub {

    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    private static final class Entry {
        final IDownCallback callback;
        final long total;
        final AtomicLong loaded = new AtomicLong();

        Entry(IDownCallback callback, long total) {
            this.callback = callback;
            this.total = total;
        }
    }

    public static void register(String mark, IDownCallback callback, long total) {
        ENTRIES.put(mark, new Entry(callback, total));
    }

    public static void unregister(String mark) {
        ENTRIES.remove(mark);
    }

    /** Counts delta more bytes of the download that mark names. */
    public static void publish(String mark, long delta) {
        Entry entry = ENTRIES.get(mark);
        if (entry != null && delta > 0) {
            FirePoint.invokeCallbackProgress(entry.callback, entry.loaded.addAndGet(delta), entry.total);
        }
    }
}
