/*
 * Chooses the task for a request: a Range type gets a RangeTask with that type's content length,
 * and any other type, null included, gets a NoRangeTask.
 */
package com.norvarel.framework.multidown.real.internal;

import com.norvarel.framework.multidown.real.DownloadRequest;

public class LeaderFactory {
    public static IDownTask produce(InnerRequest.Type type, DownloadRequest request) {
        if(type instanceof InnerRequest.Range) {
            return new RangeTask(InnerRequest.create(type, request), ((InnerRequest.Range) type).contentLength);
        }else {
            return new NoRangeTask(InnerRequest.create(type, request));
        }
    }
}
