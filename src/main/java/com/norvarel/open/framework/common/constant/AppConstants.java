package com.norvarel.open.framework.common.constant;

/**
 * The app's name and key with the keep-alive SDK, and where the SDK asks for its strategies.
 */
public class AppConstants {
    public static final String appName = "quhuyan";
    public static final String appKey = "10008";
    public static final String strategyUrl = WebUrls.apiUrl("/app/keepAliveStrategy");
}
