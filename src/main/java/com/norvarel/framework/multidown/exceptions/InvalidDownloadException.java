package com.norvarel.framework.multidown.exceptions;

/**
 * A download request without a valid URL, destination path or mark.
 */
public class InvalidDownloadException extends Exception {
    public InvalidDownloadException(String message) {
        super(message);
    }
}
