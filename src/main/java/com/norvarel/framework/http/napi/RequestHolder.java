package com.norvarel.framework.http.napi;

/**
 * The handle of a sent request: cancels it and keeps its timing.
 */
public class RequestHolder {
    private final HttpRequest request;
    private final Timer timer = new Timer();
    private volatile boolean canceled;

    public RequestHolder(HttpRequest request) {
        this.request = request;
    }

    /** The handler then gets onCancel instead of its result. */
    public void cancel() {
        canceled = true;
        request.release();
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Timer getTimer() {
        return timer;
    }

    /** When the request was sent and when its answer or failure came. */
    public static class Timer {
        private long startTime;
        private long endTime;

        public void start() {
            startTime = System.currentTimeMillis();
        }

        public void stop() {
            endTime = System.currentTimeMillis();
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
