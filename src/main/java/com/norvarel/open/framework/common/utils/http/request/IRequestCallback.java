/*
 * Receives one outcome of a HttpUtils GET: parsed data, an error, or cancellation.
 */
package com.norvarel.open.framework.common.utils.http.request;

public interface IRequestCallback<T> {
    void onSuccess(T obj);

    void onFailed(RZoneApiException error);

    void onCancel();
}
