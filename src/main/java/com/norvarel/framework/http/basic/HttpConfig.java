package com.norvarel.framework.http.basic;

/**
 * Settings of the HTTP stack: the prefix the app puts before its user agent.
 */
public class HttpConfig {
    private static final HttpConfig instance = new HttpConfig();

    public String userAgent;

    public static HttpConfig getInstance() {
        return instance;
    }
}
