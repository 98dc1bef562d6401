package com.norvarel.framework.http.napi;

import java.util.Map;

/**
 * Builds the request of {@link RequestExecutor#request}. dataType names the form of the answer,
 * which the request's handler reads.
 */
public interface RequestBuilder {
    HttpRequest build(String url, Map<String, String> headers, String dataType);
}
