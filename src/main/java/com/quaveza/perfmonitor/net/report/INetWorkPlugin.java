package com.quaveza.perfmonitor.net.report;

import com.quaveza.perfmonitor.net.config.NetConfig;
import com.quaveza.perfmonitor.net.model.OkHttpData;
import com.quaveza.perfmonitor.plugin.IPlugin;

/**
 * Plugin contract for OkHttp request monitoring: config, request ids, enable switch and
 * per-request reporting.
 */
public interface INetWorkPlugin extends IPlugin {

  /**
   * 保存基础配置
   */
  void setConfig(NetConfig pConfig);

  /**
   * 生成一个 request-id
   *
   * @return request-id
   */
  String nextRequestId();

  /**
   * 插件是否开启 net 监控
   *
   * @return true/false
   */
  boolean isEnabled();

  /**
   * 上报
   */
  void report(OkHttpData pOkHttpData);

}
