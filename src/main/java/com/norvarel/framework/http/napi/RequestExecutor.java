package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Sends requests. The asynchronous forms hand back a holder that cancels the request; the
 * synchronous ones block the calling thread.
 */
public interface RequestExecutor {
    RequestHolder request(String url, Map<String, String> headers, String dataType, HttpRequestHandler httpHandler);

    RequestHolder execute(HttpRequest request, HttpRequestHandler httpHandler);

    RequestHolder executeWithConfigure(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> dataset, Configure configure, HttpRequestHandler httpHandler);

    String executeSyncWithConfigure(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> dataset, Configure configure) throws IOException;

    /** The caller reads and closes the response. */
    HttpResponse execSync(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> dataset, Configure configure) throws IOException;

    /** Posts json as the body, with params in the query. */
    RequestHolder postString(String url, Map<String, String> params, String json, HttpRequestHandler httpHandler);
}
