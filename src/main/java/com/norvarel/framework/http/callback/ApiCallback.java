package com.norvarel.framework.http.callback;

/**
 * Callback of an API call, with the result handling of {@link ResponseCallback}.
 */
public class ApiCallback<T> extends ResponseCallback<T> {
}
