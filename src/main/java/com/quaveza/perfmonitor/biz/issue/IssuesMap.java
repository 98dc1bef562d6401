/*
 * Process-wide static cache of reported issues, grouped by filter key.
 */
package com.quaveza.perfmonitor.biz.issue;

import com.quaveza.perfmonitor.report.Issue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * getCount reads the list for IssueFilter.getCurrentFilter(), so put calls meant to be counted
 * must use that same key.
 */
public class IssuesMap {

    private static final ConcurrentHashMap<String, List<Issue>> issues = new ConcurrentHashMap<>();

    public static void put(String filter, Issue issue) {
        List<Issue> mIssues = issues.get(filter);
        if (mIssues == null) {
            mIssues = new ArrayList<>();
        }
        // Duplicates are detected with Issue.equals, and a repeated issue is not added again.
        if (!mIssues.contains(issue)) {
            // Inserting at index 0 keeps the newest issue first.
            mIssues.add(0, issue);
            // The map is written only after an insert, so a key never maps to an empty list.
            issues.put(filter, mIssues);
        }
    }

    public static List<Issue> get(String filter) {
        return issues.get(filter);
    }

    public static int getCount() {
        List<Issue> issues = IssuesMap.issues.get(IssueFilter.getCurrentFilter());
        return issues == null ? 0 : issues.size();
    }

    public static void clear() {
        issues.clear();
    }
}
