/*
 * Declares on/off switches for ANR tracing, debug mode, evil-method tracing and FPS monitoring.
 */
package com.quaveza.perfmonitor.trace.listeners;

public interface IDefaultConfig {
    boolean isAnrTraceEnable();

    boolean isDebug();

    boolean isEvilMethodTraceEnable();

    boolean isFPSEnable();
}
