package com.norvarel.open.biz.login.callback;

/**
 * Stand-in for the login kit's network callback, which the app's provider answers.
 */
public interface IRequestCallback<T> {
    void onSuccess(T response);

    void onFailed(Throwable throwable);

    void onCancel();
}
