/*
 * Holds read-only patch settings built through the nested Builder. Building a config also sets the
 * global PatchLogger.LEVEL, so the most recently created config decides the logging level for the
 * whole process.
 */
package com.norvarel.qukan.patch;

public class PatchConfig {
    private final boolean debug;
    private final boolean verifyProcessName;
    private final boolean verifyVersionName;
    private final boolean verifyVersionCode;
    private final boolean monitor;
    private final boolean forceSyncOnFirstStart;

    public PatchConfig(boolean debug, boolean verifyProcessName, boolean verifyVersionName,
                       boolean verifyVersionCode, boolean forceSyncOnFirstStart) {
        this.debug = debug;
        this.verifyProcessName = verifyProcessName;
        this.verifyVersionName = verifyVersionName;
        this.verifyVersionCode = verifyVersionCode;
        // Monitoring cannot be set from outside; it is always true.
        this.monitor = true;
        this.forceSyncOnFirstStart = forceSyncOnFirstStart;
        // Debug selects level 3 and non-debug level 4. The constructor writes this static field
        // every time, replacing whatever an earlier config set.
        if (debug) {
            PatchLogger.LEVEL = 3;
        } else {
            PatchLogger.LEVEL = 4;
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isVerifyProcessName() {
        return verifyProcessName;
    }

    public boolean isVerifyVersionName() {
        return verifyVersionName;
    }

    public boolean isVerifyVersionCode() {
        return verifyVersionCode;
    }

    public boolean forceSyncOnFirstStart() {
        return forceSyncOnFirstStart;
    }

    public boolean isMonitor() {
        return monitor;
    }

    /**
     * Every option starts false until its setter is called. Each setter returns the same builder,
     * so calls can be chained before build.
     */
    public static class Builder {
        private boolean debug;
        private boolean verifyProcessName;
        private boolean verifyVersionName;
        private boolean verifyVersionCode;
        private boolean forceSyncOnFirstStart;

        public Builder() {
        }

        public Builder debug(boolean isDebug) {
            this.debug = isDebug;
            return this;
        }

        public Builder verifyProcessName(boolean verifyProcessName) {
            this.verifyProcessName = verifyProcessName;
            return this;
        }

        public Builder verifyVersionName(boolean verifyVersionName) {
            this.verifyVersionName = verifyVersionName;
            return this;
        }

        public Builder verifyVersionCode(boolean verifyVersionCode) {
            this.verifyVersionCode = verifyVersionCode;
            return this;
        }

        public Builder forceSyncOnFirstStart(boolean forceSyncOnFirstStart) {
            this.forceSyncOnFirstStart = forceSyncOnFirstStart;
            return this;
        }

        public PatchConfig build() {
            // Each build creates a new PatchConfig, so the logger level is set again on every
            // call.
            return new PatchConfig(debug, verifyProcessName, verifyVersionName, verifyVersionCode, forceSyncOnFirstStart);
        }
    }
}
