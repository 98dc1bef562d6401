package com.quaveza.perfmonitor.plugin;

import android.app.Application;

import com.quaveza.perfmonitor.IDynamicConfig;
import com.quaveza.perfmonitor.report.Issue;

/**
 * Base of the monitor's plugins: keeps the application and the listener that
 * {@link #onDetectIssue} reports to. The lifecycle hooks do nothing unless a plugin overrides them.
 */
public abstract class Plugin implements IPlugin {
    private Application application;
    private PluginListener listener;

    @Override
    public void init(Application application, PluginListener pluginListener) {
        this.application = application;
        this.listener = pluginListener;
    }

    @Override
    public void onForeground(boolean isForeground) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public Application getApplication() {
        return application;
    }

    protected void onDetectIssue(Issue issue) {
        onDetectIssue(issue, false, null);
    }

    /** Reports to the listener, in debug form when isDev; nothing happens before init. */
    protected void onDetectIssue(Issue issue, boolean isDev, IDynamicConfig dynamicConfig) {
        if (listener != null) {
            listener.onReportIssue(issue, isDev);
        }
    }
}
