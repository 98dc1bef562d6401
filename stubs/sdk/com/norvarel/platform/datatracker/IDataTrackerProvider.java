/*
 * Stand-in for the vendor event-tracking SDK's provider interface, which no registry serves. The
 * app only looks it up through QKServiceManager; nothing declares an implementation.
 */
package com.norvarel.platform.datatracker;

public interface IDataTrackerProvider {
}
