/*
 * Static facade over the IAllsparkProvider service. Each getter looks the provider up through
 * QKServiceManager on every call and forwards to it. When no provider is registered it returns an
 * empty string or false, so a missing provider yields defaults instead of a NullPointerException.
 */
package com.norvarel.open.qbase.utils;

import com.norvarel.framework.core.service.QKServiceManager;
import com.norvarel.open.qbase.IAllsparkProvider;

public class AllsparkUtils {

    @Deprecated
    public static String getAppId() {
        IAllsparkProvider provider = getAllsparkProvider();
        return null == provider ? "" : provider.getAppId();
    }

    public static String getNativeId() {
        IAllsparkProvider provider = getAllsparkProvider();
        return null == provider ? "" : provider.getNativeId();
    }

    public static String getInnoMainId() {
        IAllsparkProvider provider = getAllsparkProvider();
        return null == provider ? "" : provider.getInnoMainId();
    }

    public static String getAppName() {
        IAllsparkProvider provider = getAllsparkProvider();
        return null == provider ? "" : provider.getAppName();
    }

    public static boolean isDebugMode() {
        IAllsparkProvider provider = getAllsparkProvider();
        // With no provider, both debug flags read false.
        return null == provider ? false : provider.isDebugMode();
    }

    public static boolean isPerfDebugMode() {
        IAllsparkProvider provider = getAllsparkProvider();
        return null == provider ? false : provider.isPerfDebugMode();
    }

    public static String getFlavor() {
        IAllsparkProvider provider = getAllsparkProvider();
        return null == provider ? "" : provider.getFlavor();
    }

    public static String getVersionName() {
        IAllsparkProvider provider = getAllsparkProvider();
        return null == provider ? "" : provider.getVersionName();
    }

    public static String getVersionCode() {
        IAllsparkProvider provider = getAllsparkProvider();
        // The version code is passed on as a String; with no provider it is an empty string, not a
        // number.
        return null == provider ? "" : provider.getVersionCode();
    }

    /**
     * No result is cached here, so each call repeats the lookup.
     */
    private static IAllsparkProvider getAllsparkProvider() {
        IAllsparkProvider allsparkProvider = QKServiceManager.get(IAllsparkProvider.class);
        return allsparkProvider;
    }
}
