package com.norvarel.framework.http.napi;

/**
 * The HTTP methods the napi layer sends.
 */
public enum Method {
    Get,
    Post
}
