package com.norvarel.open.qbase.ad;

/**
 * App ids, names and debug flags the host app supplies for the union ad SDK and for the shell's
 * own ad slots.
 */
public interface IAdProvider {
    /**
     * 获取广点通AppId
     *
     * @return 广点通AppId
     */
    String getGDTUnionAppId();

    /**
     * 获取壳联盟广点通AppName
     *
     * @return 广点通AppName
     */
    String getGDTUnionAppName();

    /**
     * 获取广点通是否DEBUG可用
     *
     * @return 是否DEBUG
     */
    boolean isGDTUnionDebuggable();

    /**
     * 获取壳自营广告位APPID
     *
     * @return 壳自营广告位APPID
     */
    String getShellAdAppId();

    /**
     * 获取壳自营广告位APPName
     *
     * @return 壳自营广告位APPName
     */
    String getShellAdAppName();

    /**
     * 获取壳自营广告是否DEBUG可用
     *
     * @return 是否DEBUG
     */
    boolean isShellAdDebuggable();
}
