package com.fenlano.qhy.keepalive;

import com.norvarel.open.common.utils.EventTracker;
import com.norvarel.qu.open.keepalive.ITaskReporter;

import java.util.HashMap;

/**
 * Reports the outcome of each keep-alive strategy as the "keep_alive" event.
 */
public class TaskReporter implements ITaskReporter {

    @Override
    public void report(String strategy, boolean success) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("strategy", strategy);
        params.put("success", success ? 1 : 0);
        EventTracker.trackEvent("keep_alive", params);
    }
}
