/*
 * Passes the downloader's debug messages, with the caller's tag, to the framework Logger.
 */
package com.norvarel.framework.multidown.tools;

import com.norvarel.framework.core.log.Logger;

/**
 * The downloader's debug log.
 */
public class DownloadLogger {

    public static void d(String tag, String message) {
        Logger.d(tag, message);
    }
}
