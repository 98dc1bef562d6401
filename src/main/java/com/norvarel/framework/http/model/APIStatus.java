package com.norvarel.framework.http.model;

/**
 * Why a call failed: the code and message, and the result that carried them, if any.
 */
public class APIStatus<T> {
    public final int code;
    public final String message;
    public final T result;

    public APIStatus(int code, String message) {
        this(code, message, null);
    }

    public APIStatus(int code, String message, T result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }
}
