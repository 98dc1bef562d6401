package com.norvarel.framework.http.old;

/**
 * The parser of one request type's answers, kept by {@link HttpApiManager}.
 */
public interface Response {
}
