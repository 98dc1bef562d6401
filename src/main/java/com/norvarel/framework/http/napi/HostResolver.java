package com.norvarel.framework.http.napi;

/**
 * Resolves a host name to an address, or null to leave it to the system.
 */
public interface HostResolver {
    String resolveHost(String host);
}
