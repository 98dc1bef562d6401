package com.quaveza.perfmonitor;

/**
 * Settings of the performance monitor by key; each getter returns orig for a key it doesn't set.
 */
public interface IDynamicConfig {

    enum ExptEnum {
        clicfg_qperf_process,
        clicfg_qperf_version,
        clicfg_qperf_net_host_exclude,
        clicfg_qperf_net_switch,
        clicfg_qperf_net_max_call_num,
        clicfg_qperf_net_report_rate,
        clicfg_qperf_trace_switch,
        clicfg_qperf_trace_fps_time_slice,
        clicfg_qperf_trace_evil_method_threshold
    }

    String get(String key, String orig);

    int get(String key, int orig);

    long get(String key, long orig);

    boolean get(String key, boolean orig);

    float get(String key, float orig);
}
