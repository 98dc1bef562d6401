package com.norvarel.framework.http.model;

/**
 * A result that says itself whether the call succeeded.
 */
public interface AbsBaseResult {
    boolean success();

    int code();

    String message();
}
