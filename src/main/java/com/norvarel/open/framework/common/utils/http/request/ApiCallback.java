/*
 * Receives one request's outcome: parsed data, an error, or cancellation.
 */
package com.norvarel.open.framework.common.utils.http.request;

public interface ApiCallback<T> {
    void onSuccess(T response);
    void onError(RZoneApiException e);
    void onCancel();
}
