/*
 * Error handed to ApiCallback.onError, carrying a server code and message; the message-only
 * constructor, used for network and parse failures, keeps code at -1.
 */
package com.norvarel.open.framework.common.utils.http.request;

public class RZoneApiException extends Throwable {
    public int code = -1;
    public String message;

    public RZoneApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public RZoneApiException(String message) {
        super(message);
        this.message = message;
    }
}
