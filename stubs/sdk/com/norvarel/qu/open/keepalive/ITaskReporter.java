package com.norvarel.qu.open.keepalive;

/**
 * Stand-in for the keep-alive SDK's reporting hook: told the outcome of each strategy it ran.
 */
public interface ITaskReporter {
    void report(String strategy, boolean success);
}
