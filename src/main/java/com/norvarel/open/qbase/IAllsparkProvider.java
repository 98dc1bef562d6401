/*
 * Declares what a host app supplies: debug and performance-debug flags, flavor, several
 * identifiers, version code and name, and app name.
 */
package com.norvarel.open.qbase;

public interface IAllsparkProvider {

    boolean isDebugMode();

    boolean isPerfDebugMode();

    String getFlavor();

    String getNativeId();

    @Deprecated
    String getAppId();

    String getVersionCode();

    String getVersionName();

    String getInnoMainId();

    String getAppName();
}
