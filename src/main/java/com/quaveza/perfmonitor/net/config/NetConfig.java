/*
 * Exposes network-monitoring settings read from a dynamic config source by experiment key name,
 * each with a fallback default, plus a dev flag fixed at construction. The switch defaults to on
 * and the excluded-host and version strings to empty. The report rate and max call count default
 * to NetConstants values.
 */
package com.quaveza.perfmonitor.net.config;

import com.quaveza.perfmonitor.IDynamicConfig;
import com.quaveza.perfmonitor.net.NetConstants;

/**
 *
 * 网络配置开关信息
 *
 */

public class NetConfig {

    private boolean mIsDev;
    private IDynamicConfig mDynamicConfig;

    public NetConfig(IDynamicConfig lazAppConfig, boolean isDev) {
        mDynamicConfig = lazAppConfig;
        mIsDev = isDev;
    }

    public IDynamicConfig getDynamicConfig() {
        return mDynamicConfig;
    }

    public boolean getSwitch() {
        return mDynamicConfig.get(IDynamicConfig.ExptEnum.clicfg_qperf_net_switch.name(), true);
    }

    /**
     * Only this getter returns a value (an empty string) when no config was given; the other
     * getters call the config directly and need it to be non-null.
     */
    public String getWhiteHost() {
        return mDynamicConfig == null ? "" : mDynamicConfig.get(IDynamicConfig.ExptEnum.clicfg_qperf_net_host_exclude.name(), "");
    }

    public boolean isDev() {
        return mIsDev;
    }

    public String getVersion() {
        return mDynamicConfig.get(IDynamicConfig.ExptEnum.clicfg_qperf_version.name(), "");
    }

    public String getProcess() {
        return mDynamicConfig.get(IDynamicConfig.ExptEnum.clicfg_qperf_process.name(), "");
    }

    public int getReportRate() {
        return mDynamicConfig.get(IDynamicConfig.ExptEnum.clicfg_qperf_net_report_rate.name(), NetConstants.DEFAULT_REPORT_RATE);
    }

    public int getMaxCallNum() {
        return mDynamicConfig.get(IDynamicConfig.ExptEnum.clicfg_qperf_net_max_call_num.name(), NetConstants.DEFAULT_MAX_INIT_CALL);
    }
}
