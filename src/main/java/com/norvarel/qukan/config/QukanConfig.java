package com.norvarel.qukan.config;

/**
 * The framework's build settings: the environment and build type of this instance, and the app id
 * and version name shared by the whole process.
 */
public class QukanConfig {
    private static String appId;
    private static String versionName;

    private final String env;
    private final String buildType;

    public QukanConfig(String env, String buildType) {
        this.env = env;
        this.buildType = buildType;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setVersionName(String name) {
        versionName = name;
    }
}
