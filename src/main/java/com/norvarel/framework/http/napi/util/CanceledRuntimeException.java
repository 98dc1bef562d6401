package com.norvarel.framework.http.napi.util;

/**
 * Thrown while a response is read for a request that was canceled meanwhile.
 */
public class CanceledRuntimeException extends RuntimeException {
}
