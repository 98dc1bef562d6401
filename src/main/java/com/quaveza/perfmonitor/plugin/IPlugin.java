/*
 * Lifecycle every monitor plugin implements: init with the application and a listener, then start,
 * stop, foreground changes and destroy, plus its tag and application.
 */
package com.quaveza.perfmonitor.plugin;

import android.app.Application;

public interface IPlugin {

    /**
     * 初始化
     * @param application
     * @param pluginListener
     */
    void init(Application application, PluginListener pluginListener);

    /**
     * 应用前后台切换
     */
    void onForeground(boolean isForeground);

    /**
     * 启动
     */
    void start();

    /**
     * 停止
     */
    void stop();

    /**
     * 销毁
     */
    void destroy();

    String getTag();
    Application getApplication();

}
