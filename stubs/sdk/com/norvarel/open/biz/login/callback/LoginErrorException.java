package com.norvarel.open.biz.login.callback;

/**
 * Stand-in for the login kit's failure: its error code (1002: WeChat is not installed) and text.
 */
public class LoginErrorException extends Exception {
    public final int errorCode;

    public LoginErrorException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
