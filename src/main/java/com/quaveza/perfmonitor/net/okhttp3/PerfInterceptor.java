/*
 * OkHttp interceptor that times each call and hands its host, URL, header counts, body sizes and
 * status code to the network plugin singleton. intercept() takes a request id and wraps the
 * request when the plugin is enabled and the URL is non-empty. It then forwards the call, wraps
 * the response together with its connection, and builds one OkHttpData record through report().
 * The response is returned as received. It reads the chain's connection, so it must be registered
 * as a network interceptor, or else a reporting call throws.
 */
package com.quaveza.perfmonitor.net.okhttp3;

import android.text.TextUtils;

import com.quaveza.perfmonitor.net.base.RequestBodyHelper;
import com.quaveza.perfmonitor.net.model.OkHttpData;
import com.quaveza.perfmonitor.net.report.INetWorkPlugin;
import com.quaveza.perfmonitor.net.report.NetWorkPlugin;
import com.quaveza.perfmonitor.utils.QPerfLog;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Connection;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RouteException;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 *
 * 埋点信息生成工具类：开发者无需关注
 *
 */

public class PerfInterceptor implements Interceptor {

    private final static String TAG = "QPerf.PerfInterceptor";

    /**
     * Set from the NetWorkPlugin singleton in the constructor; it supplies request ids, the
     * enabled check and the report sink.
     */
    private INetWorkPlugin mNetWorkPlugin;

    public PerfInterceptor() {
        mNetWorkPlugin = NetWorkPlugin.ins();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Wall-clock start; the duration measured later spans the whole chain.proceed call,
        // including downstream interceptors and network time.
        long init = System.currentTimeMillis();
        // An id is requested for every call, whether or not monitoring is enabled.
        final String requestId = mNetWorkPlugin.nextRequestId();
        Response response;

        Request request = chain.request();
        OkHttpInspectorRequest inspectorRequest = null;
        // The request wrapper is built only when the plugin is enabled before the call and the URL
        // string is non-empty; without it no report is made later.
        if (mNetWorkPlugin.isEnabled() && request != null && request.url() != null && !TextUtils.isEmpty(request.url().toString())) {
            RequestBodyHelper requestBodyHelper = new RequestBodyHelper(requestId);
            inspectorRequest = new OkHttpInspectorRequest(requestId, request, requestBodyHelper);
        }
        // Both exception kinds are rethrown unchanged, so a failed call is neither timed nor
        // reported.
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            throw e;
        } catch (RouteException e) {
            throw e;
        }

        // isEnabled is checked again after the call, so a report needs the plugin on both before
        // and after proceeding.
        if (mNetWorkPlugin.isEnabled() && null != response) {
            Connection connection = chain.connection();
            // chain.connection() is null for application interceptors, which is what the exception
            // message points out.
            if (connection == null) {
                throw new IllegalStateException(
                        "No connection associated with this request; did you use addInterceptor instead "
                                + "of addNetworkInterceptor?");
            }

            // Example: init 1000 and the response arriving at 1250 gives a duration of 250 ms.
            long duration = System.currentTimeMillis() - init;
            OkHttpInspectorResponse inspectorResponse = new OkHttpInspectorResponse(requestId, request, response,
                    connection);
            // A null inspectorRequest means the plugin was off before the call or the URL was
            // empty; the response wrapper is then built but nothing is reported.
            if (inspectorRequest != null) {
                report(inspectorRequest, inspectorResponse, init, duration);
            }


        }

        return response;
    }

    /**
     * Fills one OkHttpData from both wrappers and passes it to the plugin. The header sizes stored
     * here are header entry counts, not byte counts.
     */
    private void report(OkHttpInspectorRequest inspectorRequest, OkHttpInspectorResponse inspectorResponse, long init, long duration) {
        if (mNetWorkPlugin != null) {
            OkHttpData data = new OkHttpData();
            data.host = inspectorRequest.host();
            data.url = inspectorRequest.url();
            data.init = init;
            data.duration = duration;

            data.requestHeaderSize = inspectorRequest.headerSize();
            calcRequestSize(inspectorRequest, data);

            data.responseHeaderSize = inspectorResponse.headerSize();
            data.code = inspectorResponse.statusCode();
            calcResponseSize(inspectorResponse, data);

            mNetWorkPlugin.report(data);
        }
    }

    /**
     * Sets responseBodySize from the declared length when it is positive, e.g. a Content-Length of
     * 2048 gives 2048. A null body leaves the field unset here.
     */
    private void calcResponseSize(OkHttpInspectorResponse inspectorResponse, OkHttpData data) {
        ResponseBody responseBody = inspectorResponse.mResponse.body();
        if (responseBody != null) {
            long contentLength = responseBody.contentLength();
            Buffer buffer;
            if (contentLength > 0) {
                QPerfLog.e(TAG, "get contentLength from responseBody :" + contentLength);
            } else {
                // For an unknown (-1) or zero length, only the bytes the source has already
                // buffered are counted. The body is not read further, so the caller still
                // streams it from the same source.
                BufferedSource source = responseBody.source();
                buffer = source.buffer();
                contentLength = buffer.size();
                QPerfLog.e(TAG, "get contentLength from responseBody.source :" + contentLength);
            }
            data.responseBodySize = contentLength;
        }
    }

    /**
     * With no body, or with a body whose length is zero, unknown or unreadable, the size is taken
     * as the byte length of the full URL string in the platform default charset. For example, a
     * GET to a 40-character ASCII URL records 40.
     */
    private void calcRequestSize(OkHttpInspectorRequest inspectorRequest, OkHttpData data) {
        RequestBody requestBody = inspectorRequest.mRequest.body();
        if (requestBody == null) {
            data.requestBodySize = inspectorRequest.mRequest.url().toString().getBytes().length;
            QPerfLog.e(TAG, "okhttp request size:" + data.requestBodySize);
        } else {
            long length = 0;
            // If contentLength throws, the stack trace is printed and length stays 0, which leads
            // to the URL-length fallback below.
            try {
                length = inspectorRequest.mRequest.body().contentLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (length > 0) {
                data.requestBodySize = length;
            } else {
                data.requestBodySize = inspectorRequest.mRequest.url().toString().getBytes().length;
            }
            QPerfLog.e(TAG, "okhttp request size:" + data.requestBodySize);
        }
    }


    /**
     * Read-only view over the OkHttp response and its connection for the plugin's
     * InspectorResponse interface. Every value is read live from the wrapped objects on each call.
     */
    private static class OkHttpInspectorResponse implements NetWorkPlugin.InspectorResponse {

        private final String mRequestId;
        private final Request mRequest;
        private final Response mResponse;
        private final Connection mConnection;

        public OkHttpInspectorResponse(String requestId, Request request, Response response, Connection connection) {
            this.mRequestId = requestId;
            this.mRequest = request;
            this.mResponse = response;
            this.mConnection = connection;
        }

        @Override
        public String url() {
            // Request.url() excludes the fragment portion of the URL. Make our life
            // easier by using the HttpUrl directly.
            HttpUrl url = this.mRequest.url();
            // Only host and encoded path are kept; scheme, port and query are dropped. For
            // example, host h with path /a/b and query q=1 yields h/a/b.
            return url.host() + url.encodedPath();
        }

        @Override
        public boolean connectionReused() {
            // 用于输出：是否从socket pool中复用
            return false;
        }

        /**
         * The connection's hashCode serves as its id, so calls on the same Connection object
         * report the same value; 0 when there is no connection.
         */
        @Override
        public int connectionId() {
            return null == mConnection ? 0 : mConnection.hashCode();
        }

        /**
         * True whenever OkHttp attached a cache response, which also covers conditional requests
         * that were revalidated over the network.
         */
        @Override
        public boolean fromDiskCache() {
            return null != mResponse.cacheResponse();
        }

        @Override
        public String requestId() {
            return this.mRequestId;
        }

        @Override
        public int statusCode() {
            return this.mResponse.code();
        }

        @SuppressWarnings("unused")
        public boolean isSuccessful() {
            return this.mResponse.isSuccessful();
        }

        @Override
        public String reasonPhrase() {
            return this.mResponse.message();
        }

        @Override
        public int headerCount() {
            return this.mResponse.headers().size();
        }

        @Override
        public String headerName(int index) {
            return this.mResponse.headers().name(index);
        }

        @Override
        public String headerValue(int index) {
            return this.mResponse.headers().value(index);
        }

        @Override
        public String firstHeaderValue(String name) {
            return this.mResponse.header(name);
        }

        /**
         * Counts header entries, the same value as headerCount(), not bytes; report() stores it as
         * responseHeaderSize.
         */
        public int headerSize() {
            return this.mResponse.headers().size();
        }

        /**
         * Builds a multi-line dump with id, URL, status, reason phrase, cache flag, header count
         * and header byte count, followed by one name:value line per header in header order.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("Response:[")
                    .append("\t")
                    .append("id:")
                    .append(this.mRequestId)
                    .append("\n")
                    .append("url:")
                    .append(url())
                    .append("\n")
                    .append("status:")
                    .append(statusCode())
                    .append("\n")
                    .append("reasonPhrase:")
                    .append(reasonPhrase())
                    .append("\n")
                    .append("fromDiskCache:")
                    .append(fromDiskCache())
                    .append("\n")
                    .append("headerSize:")
                    .append(this.mResponse.headers().size())
                    .append("\n")
                    .append("headerByteCount:")
                    .append(this.mResponse.headers().byteCount())
                    .append("\n")
                    .append("headerCount:")
                    .append(headerCount())
                    .append("\n");

            for (int i = 0; i < headerCount(); i++) {
                sb.append(headerName(i)).append(":").append(headerValue(i)).append("\n");
            }

            sb.append("]");

            return sb.toString();
        }

    }

    /**
     * Request-side counterpart, created before the call proceeds. Its RequestBodyHelper is used
     * only when body() is called.
     */
    private static class OkHttpInspectorRequest implements NetWorkPlugin.InspectorRequest {
        private final String TAG = OkHttpInspectorRequest.class.getSimpleName();
        private final String mRequestId;
        private final Request mRequest;
        private final RequestBodyHelper mRequestBodyHelper;

        public OkHttpInspectorRequest(String requestId, Request request, RequestBodyHelper requestBodyHelper) {
            this.mRequestId = requestId;
            this.mRequest = request;
            this.mRequestBodyHelper = requestBodyHelper;
        }

        /**
         * Bare host without scheme or port; report() stores it as data.host.
         */
        public String host() {
            return this.mRequest.url().host();
        }

        @Override
        public String url() {
            // Request.url() excludes the fragment portion of the URL. Make our life
            // easier by using the HttpUrl directly.
            HttpUrl url = this.mRequest.url();
            return url.host() + url.encodedPath();
        }

        @Override
        public String method() {
            return this.mRequest.method();
        }

        /**
         * Writes the request body into a sink from the helper, chosen by the request's
         * Content-Encoding header, then returns the helper's display bytes; returns null when the
         * request has no body.
         */
        @Override
        public byte[] body() throws IOException {
            final RequestBody body = this.mRequest.body();

            if (null == body) {
                return null;
            }
            final OutputStream bodyStream = this.mRequestBodyHelper.createBodySink(firstHeaderValue("Content-Encoding"));
            final BufferedSink bufferedBodySink = Okio.buffer(Okio.sink(bodyStream));
            // Closing the buffered sink in finally flushes it into the helper's stream even if
            // writeTo throws. The display body is read only after that close.
            try {
                body.writeTo(bufferedBodySink);
            } finally {
                bufferedBodySink.close();
            }
            byte[] displayBody = this.mRequestBodyHelper.getDisplayBody();
            // The logged text decodes the body with the platform default charset.
            QPerfLog.e(TAG, displayBody == null ? "null" : new String(displayBody));
            return displayBody;
        }

        @Override
        public String id() {
            return this.mRequestId;
        }

        @Override
        public int headerCount() {
            return this.mRequest.headers().size();
        }

        @Override
        public String headerName(int index) {
            return this.mRequest.headers().name(index);
        }

        @Override
        public String headerValue(int index) {
            return this.mRequest.headers().value(index);
        }

        @Override
        public String firstHeaderValue(String name) {
            return this.mRequest.header(name);
        }

        /**
         * Header entry count, equal to headerCount(); report() stores it as requestHeaderSize.
         */
        public int headerSize() {
            return this.mRequest.headers().size();
        }

        /**
         * Same layout as the response dump, without status, reason phrase or cache fields.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("Request:[")
                    .append("\t")
                    .append("id:")
                    .append(id())
                    .append("\n")
                    .append("url:")
                    .append(url())
                    .append("\n")
                    .append("headerSize:")
                    .append(this.mRequest.headers().size())
                    .append("\n")
                    .append("headerByteCount:")
                    .append(this.mRequest.headers().byteCount())
                    .append("\n")
                    .append("headerCount:")
                    .append(headerCount())
                    .append("\n");

            for (int i = 0; i < headerCount(); i++) {
                sb.append(headerName(i)).append(":").append(headerValue(i)).append("\n");
            }

            sb.append("]");

            return sb.toString();
        }
    }

}
