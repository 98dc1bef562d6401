package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * One request of the napi layer: method, URL, headers, parameters, an optional JSON body, and the
 * configure it is sent under. Parameters go in the query of a Get and in the form of a Post; a Post
 * with a body sends them in the query.
 */
public class HttpRequest {
    private final Method method;
    private final String url;
    private final Map<String, String> headers;
    private final List<NameValueUtils.NameValuePair> params;
    private final String body;
    private final Configure configure;

    /** The network call once the request is sent; releasing the request cancels it. */
    public Call call;

    public HttpRequest(Method method, String url, Map<String, String> headers,
                       List<NameValueUtils.NameValuePair> params, String body, Configure configure) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.body = body;
        this.configure = configure;
    }

    public Method method() {
        return method;
    }

    public String url() {
        return url;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public List<NameValueUtils.NameValuePair> params() {
        return params;
    }

    public String body() {
        return body;
    }

    public Configure configure() {
        return configure;
    }

    public void release() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public String toString() {
        return url;
    }
}
