package com.norvarel.bridge.base.apimodel;

/**
 * Takes the answer of one bridge call back to the page that made it.
 */
public interface CompletionHandler {
    /** The result goes to the page as JSON. */
    void complete(Object result);
}
