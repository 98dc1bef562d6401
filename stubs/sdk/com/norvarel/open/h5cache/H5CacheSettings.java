/*
 * Stand-in for the settings interface of the vendor's H5 page-cache SDK, which no registry
 * serves: the app declares its implementation (H5CacheProvider) with QKServiceManager, where the
 * SDK asks for it.
 */
package com.norvarel.open.h5cache;

public interface H5CacheSettings {
    boolean isEnabled();

    /** The version that cached pages belong to; a new one makes them stale. */
    String getVersion();

    boolean isDebug();

    String getChannel();

    /** How many pages the cache keeps. */
    int getCacheLimit();
}
