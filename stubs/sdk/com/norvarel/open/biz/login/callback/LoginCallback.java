package com.norvarel.open.biz.login.callback;

/**
 * Stand-in for the login kit's result callback: one of the three methods runs.
 */
public interface LoginCallback<T> {
    void onSuccess(T result);

    void onError(Throwable throwable);

    void onCancel();
}
