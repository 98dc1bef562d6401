/*
 * Runs napi requests on OkHttp. Each request first passes the base module's interceptors. newCall
 * then merges its parameters with the configure's common ones, optionally signs them, places them
 * in the query or the form, and builds a call on the shared client with the configure's timeouts.
 * execute runs that call asynchronously behind a timed RequestHolder, while execSync blocks.
 */
package com.norvarel.framework.http.napi.ok;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.basic.OkHttpManager;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpModule;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestHandler;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.RequestBuilder;
import com.norvarel.framework.http.napi.RequestHolder;
import com.norvarel.framework.http.napi.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The napi layer on OkHttp: every request goes through {@link OkHttpManager}'s client, with the
 * timeouts, common parameters and sign of its configure.
 */
public class OkHttpModule extends HttpModule {
    /**
     * Content type of a Post with a JSON body, whose parameters then travel in the query.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    @Override
    protected RequestBuilder newRequestBuilder() {
        // The built request is always a Get with no parameters or body, under this module's
        // current configure; dataType is not used here.
        return (url, headers, dataType) -> new HttpRequest(Method.Get, url, headers, null, null, getConfigure());
    }

    @Override
    public RequestHolder execute(HttpRequest request, final HttpRequestHandler httpHandler) {
        // The interceptors may swap the request, so the holder, the call and the callbacks all use
        // the returned one.
        final HttpRequest sent = applyInterceptors(request);
        final RequestHolder holder = new RequestHolder(sent);
        holder.getTimer().start();
        // The call is stored on the request before enqueueing, so cancelling the holder reaches it
        // through the request's release.
        sent.call = newCall(sent);
        sent.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                holder.getTimer().stop();
                notifyFailure(sent, e, e.getMessage(), httpHandler, holder);
            }

            @Override
            public void onResponse(Call call, Response response) {
                holder.getTimer().stop();
                // try-with-resources closes the response once dispatch returns, so any reading of
                // the body must finish within dispatchResponse.
                try (HttpResponse httpResponse = new HttpResponse(response, holder)) {
                    dispatchResponse(sent, httpResponse, httpHandler, holder);
                }
            }
        });
        return holder;
    }

    @Override
    public RequestHolder executeWithConfigure(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> dataset, Configure configure, HttpRequestHandler httpHandler) {
        return execute(new HttpRequest(method, url, headers, dataset, null, configure), httpHandler);
    }

    @Override
    public String executeSyncWithConfigure(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> dataset, Configure configure) throws IOException {
        try (HttpResponse response = execSync(method, url, headers, dataset, configure)) {
            return response.string();
        }
    }

    @Override
    public HttpResponse execSync(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> dataset, Configure configure) throws IOException {
        HttpRequest request = applyInterceptors(new HttpRequest(method, url, headers, dataset, null, configure));
        request.call = newCall(request);
        // No holder is passed, so this response cannot be canceled through one, and the caller
        // must close it.
        return new HttpResponse(request.call.execute(), null);
    }

    @Override
    public RequestHolder postString(String url, Map<String, String> params, String json, HttpRequestHandler httpHandler) {
        // Null map values become empty strings; a non-null json puts these pairs in the query,
        // while a null one makes an ordinary form Post.
        NameValueUtils pairs = NameValueUtils.init();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                pairs.append(entry.getKey(), entry.getValue());
            }
        }
        return execute(new HttpRequest(Method.Post, url, null, pairs.build(), json, getConfigure()), httpHandler);
    }

    private Call newCall(HttpRequest request) {
        Configure configure = request.configure();
        // A fresh list keeps the request's own list and the configure's common list from being
        // changed by the merge and the added sign.
        List<NameValueUtils.NameValuePair> params = new ArrayList<>();
        if (request.params() != null) {
            params.addAll(request.params());
        }
        if (configure.basicParams() != null) {
            params.addAll(configure.basicParams());
        }
        if (configure.needSign()) {
            // Util.sign sorts the names, so merge order doesn't change the sign; for example,
            // pairs a=1 and b=2 sign the text a=1&b=2.
            params.add(new NameValueUtils.NameValuePair("sign", Util.sign(params)));
        }
        Request.Builder builder = new Request.Builder();
        if (request.headers() != null) {
            for (Map.Entry<String, String> header : request.headers().entrySet()) {
                builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
        }
        HttpUrl.Builder url = HttpUrl.get(request.url()).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        // So a Get, or a Post with a JSON body, gets query pairs, and only a Post without a body
        // gets a form.
        boolean inQuery = request.method() == Method.Get || request.body() != null;
        for (NameValueUtils.NameValuePair pair : params) {
            String value = pair.getValue() == null ? "" : pair.getValue();
            if (inQuery) {
                url.addQueryParameter(pair.getName(), value);
            } else {
                form.add(pair.getName(), value);
            }
        }
        builder.url(url.build());
        if (request.method() == Method.Post) {
            builder.post(request.body() != null ? RequestBody.create(JSON, request.body()) : form.build());
        }
        // newBuilder shares the client's pool and interceptors, including the perf one, and
        // overrides only the three timeouts for this call.
        return OkHttpManager.getInstance().getDefaultClient().newBuilder()
                .connectTimeout(configure.connectTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(configure.writeTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(configure.readTimeout(), TimeUnit.MILLISECONDS)
                .build()
                .newCall(builder.build());
    }
}
