package com.norvarel.open.framework.common.constant;

/**
 * Builds every URL of the app's backend, its APIs and its H5 pages alike, from one base: the
 * system property {@code qhy.backend.url}, read at each call.
 */
public class WebUrls {
    public static final String BASE_URL_PROPERTY = "qhy.backend.url";

    /** The H5 pages of the main screen's tabs. */
    public static final String URL_HAPPY = "/h5/happy.html";
    public static final String URL_FIND = "/h5/find.html";
    public static final String URL_ME = "/h5/me.html";

    public static String quhuyanUrl(String path) {
        return System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080") + path;
    }

    public static String apiUrl(String path) {
        return quhuyanUrl(path);
    }

    public static String staticUrl(String path) {
        return quhuyanUrl(path);
    }

    public static String getH5Url(String page) {
        return quhuyanUrl(page);
    }
}
