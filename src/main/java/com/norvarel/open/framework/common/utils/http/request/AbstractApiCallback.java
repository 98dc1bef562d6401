/*
 * Empty onError and onCancel, so subclasses need only implement onSuccess.
 */
package com.norvarel.open.framework.common.utils.http.request;

public abstract class AbstractApiCallback<T> implements ApiCallback<T> {
    @Override
    public void onError(RZoneApiException e) {}
    @Override
    public void onCancel() {}
}
