package com.quaveza.perfmonitor.plugin;

import com.quaveza.perfmonitor.report.Issue;

/**
 * Receives what the plugins detect.
 */
public interface PluginListener {
    void onReportIssue(Issue issue, boolean debug);
}
