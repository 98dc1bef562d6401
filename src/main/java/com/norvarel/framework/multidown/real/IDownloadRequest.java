/*
 * Runs a download asynchronously with callbacks, or synchronously, returning its result.
 */
package com.norvarel.framework.multidown.real;

public interface IDownloadRequest {

    void callAsync(IDownCallback callback);

    DownResult callSync() throws Throwable;
}
