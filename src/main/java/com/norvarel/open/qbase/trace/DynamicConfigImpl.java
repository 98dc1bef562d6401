/*
 * Supplies the performance monitor's dynamic config values from constructor arguments. The trace
 * and network switches are sampled: each instance draws one random id in 0 to 9999 and turns both
 * switches on when the id falls below the clamped rate, so about rate in 10000 instances enable
 * monitoring. String lookups return the package name, version and excluded network hosts. Every
 * other key returns the caller's default unchanged.
 */
package com.norvarel.open.qbase.trace;

import android.text.TextUtils;

import com.quaveza.perfmonitor.IDynamicConfig;

import java.util.Random;

/**
 * 动态配置默认实现
 */
public class DynamicConfigImpl implements IDynamicConfig {

    private static final String TAG = "QPerf.DynamicConfigImpl";

    private static final int MAX_SEED = 10000;

    // 默认采样率(以 MAX_SEED 为基数，即10%)
    public static final int PERF_PERCENT10 = 1000;

    /**
     * Semicolon-separated host list used when no exclusion list is passed.
     */
    public static final String DEFAULT_WHIT_HOST = "testlog.example;stat.example;";

    private String mPkgName;
    private String mPkgVersion;
    private final int mRandomId;
    private final int mPerfRate;
    private final String mWhiteNetHost;

    public DynamicConfigImpl(String pkgName, String pkgVersion, int perfRate, String whiteNetHost) {

        mPkgName = pkgName;
        mPkgVersion = pkgVersion;

        // Rates clamp into 1..10000: 0 or a negative value becomes 1000 (10%), 25000 becomes 10000
        // (always on), and 500 stays 500 (5%).
        if (perfRate <= 0) {
            perfRate = PERF_PERCENT10;
        } else if (perfRate > MAX_SEED) {
            perfRate = MAX_SEED;
        }

        mPerfRate = perfRate;
        mWhiteNetHost = whiteNetHost;

        // Drawn once, so the sampling decision is fixed for this instance's lifetime.
        mRandomId = new Random().nextInt(MAX_SEED);
    }

    /**
     * These three feature flags are constant true and not tied to sampling.
     */
    public boolean isFPSEnable() {
        return true;
    }

    public boolean isTraceEnable() {
        return true;
    }

    public boolean isAnrEnable() {
        return true;
    }

    @Override
    public String get(String key, String orig) {

        if (ExptEnum.clicfg_qperf_process.name().equals(key)) {
            orig = mPkgName;
        } else if (IDynamicConfig.ExptEnum.clicfg_qperf_version.name().equals(key)) {
            orig = mPkgVersion;
        } else if (ExptEnum.clicfg_qperf_net_host_exclude.name().equals(key)) {
            // 网络监控排除的host列表
            if (TextUtils.isEmpty(mWhiteNetHost)) {
                orig = DEFAULT_WHIT_HOST;
            } else {
                orig = mWhiteNetHost;
            }
        }
        return orig;
    }

    @Override
    public int get(String key, int orig) {

        if (ExptEnum.clicfg_qperf_trace_fps_time_slice.name().equals(key)) {
        } else if (IDynamicConfig.ExptEnum.clicfg_qperf_trace_evil_method_threshold.name().equals(key)) {
        } else if (IDynamicConfig.ExptEnum.clicfg_qperf_net_max_call_num.name().equals(key)) {
        } else if (IDynamicConfig.ExptEnum.clicfg_qperf_net_report_rate.name().equals(key)) {
        }

        return orig;
    }

    @Override
    public long get(String key, long orig) {
        return orig;
    }

    @Override
    public boolean get(String key, boolean orig) {

        if (ExptEnum.clicfg_qperf_trace_switch.name().equals(key)) {
            // True when mRandomId is below the rate. At 1000, ids 0..999 pass (1000 of 10000);
            // at 10000 every id passes. Both switches share mRandomId, so they turn on or off
            // together.
            orig = (mRandomId < mPerfRate);
        } else if (ExptEnum.clicfg_qperf_net_switch.name().equals(key)) {
            orig = (mRandomId < mPerfRate);
        }
        return orig;
    }

    @Override
    public float get(String key, float orig) {
        return orig;
    }
}
