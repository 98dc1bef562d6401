/*
 * Holds one download's url, destination path and mark, validates them, and hands itself to
 * DownloadHub, either queued with a callback or executed on the calling thread. Validation rejects
 * a null or empty field and any URL that OkHttp's HttpUrl cannot parse.
 */
package com.norvarel.framework.multidown.real;

import com.norvarel.framework.multidown.exceptions.InvalidDownloadException;
import com.norvarel.framework.multidown.real.internal.DownloadHub;
import com.norvarel.framework.multidown.real.internal.FirePoint;
import com.norvarel.framework.multidown.tools.StringUtils;

import okhttp3.HttpUrl;

public class DownloadRequest implements IDownloadRequest {
    public String downloadUrl;
    private String destFilePath;
    private String mark;

    public DownloadRequest(String url, String destFilePath, String mark) {
        this.downloadUrl = url;
        this.destFilePath = destFilePath;
        this.mark = mark;
    }

    @Override
    public void callAsync(IDownCallback callback) {
        // onStart is posted before validation, so an invalid request still gets onStart followed
        // by onFailed, in that order on the single callback thread.
        FirePoint.invokeCallbackStart(callback, destFilePath);
        Exception e = null;
        try {
            checkValidate();
        } catch (Exception ex) {
            ex.printStackTrace();
            e = ex;
        }
        // A validation failure is reported through the callback instead of being thrown; the
        // request is enqueued only when valid.
        if (e != null) {
            FirePoint.invokeCallbackFail(callback, e);
        } else {
            DownloadHub.enqueueNewRequest(this, callback);
        }
    }

    @Override
    public DownResult callSync() throws Throwable {
        // Unlike callAsync, an invalid request throws InvalidDownloadException to the caller, and
        // no callback is passed to execute.
        checkValidate();
        return DownloadHub.execute(this,null);
    }

    public String getMark() {
        return mark;
    }

    public String getDestFilePath() {
        return destFilePath;
    }

    public void checkValidate() throws InvalidDownloadException {
        if (!valid()) {
            throw new InvalidDownloadException("invalid download request with url->" + downloadUrl + " path->" + destFilePath + " mark->" + mark);
        }
    }

    private boolean valid() {
        return validUrl(downloadUrl) && !StringUtils.isEmpty(destFilePath) && !StringUtils.isEmpty(mark);
    }

    private boolean validUrl(String url) {
        return !StringUtils.isEmpty(url) && (HttpUrl.parse(url) != null);
    }
}
