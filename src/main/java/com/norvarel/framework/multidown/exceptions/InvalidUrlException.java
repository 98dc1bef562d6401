package com.norvarel.framework.multidown.exceptions;

/**
 * A download URL that is empty or not http(s).
 */
public class InvalidUrlException extends RuntimeException {
    public InvalidUrlException(String message) {
        super(message);
    }
}
