/*
 * Runs HTTP GET requests on AsyncTask's thread pool and reports each outcome to a
 * ResponseCallback. sendGetRequest starts a RequestTask. Its doInBackground appends the params as
 * a query string and sets the headers. For a 200 reply with JSON or plain-text content, it turns
 * the body into the callback's type argument: the raw String, nothing for Void, or a Gson-parsed
 * object. The HttpResult carries the status, data and any exception to onPostExecute, which
 * chooses onSuccess or onFailure. Creating the singleton widens AsyncTask's shared work queue by
 * reflection.
 */
package com.norvarel.bridge.device;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class HttpRequester {

    private static HttpRequester instance;

    /**
     * The instance is created on the first call, so the queue change in the constructor happens
     * before this class sends any request.
     */
    public static HttpRequester getInstance() {
        MethodBeat.i(50);
        if (instance == null) {
            instance = new HttpRequester();
        }
        HttpRequester httpRequester = instance;
        MethodBeat.o(50);
        return httpRequester;
    }

    private HttpRequester() {
        MethodBeat.i(51);
        // 更改默认线程池的最大阻塞队列
        try {
            // Looks up AsyncTask's private sPoolWorkQueue by name and raises its
            // LinkedBlockingQueue capacity to Integer.MAX_VALUE, so surplus tasks are queued
            // rather than rejected by the executor. If either field is absent or inaccessible, the
            // exception is printed and the default queue stays.
            Field field = Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE ?
                    AsyncTask.class.getDeclaredField("sPoolWorkQueue")
                    : null;

            field.setAccessible(true);
            LinkedBlockingQueue queue = (LinkedBlockingQueue) field.get(null);
            Field f = queue.getClass().getDeclaredField("capacity");
            f.setAccessible(true);
            f.set(queue, Integer.MAX_VALUE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(51);
    }

    /**
     * 网络请求回调
     *
     * @param <T> 请求的数据类型
     */
    public static abstract class ResponseCallback<T> {

        /**
         * 开始请求时的回调
         */
        public void onStart() {
        }

        /**
         * 当返回的数据经GSON解析为对象时，会首先回调本方法，然后根据是否成功继续回调：
         * onSuccess()或onFailure()
         */
        public void onDataParsed(T data) {

        }

        /**
         * 请求成功时的回调
         */
        public abstract void onSuccess(T data);

        /**
         * 请求失败时的回调
         */
        public void onFailure(Exception e) {

        }

    }

    /**
     * isSuccess needs both status 200 and no exception. A 200 followed by a parse error is
     * therefore a failure, and a non-200 status without an exception reaches onFailure with a null
     * argument.
     */
    static class HttpResult<T> {
        private T data;
        private Exception error;
        private int code;

        public void setCode(int code) {
            this.code = code;
        }

        public T getData() {
            return this.data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public Exception getError() {
            return this.error;
        }

        public void setError(Exception error) {
            this.error = error;
        }

        public boolean isSuccess() {
            return this.code == 200 && this.error == null;
        }
    }

    /**
     * The callback's class must directly extend ResponseCallback with a concrete type argument,
     * such as new ResponseCallback<User>() {}, because T is read from its generic superclass.
     * Otherwise the cast fails when a body is read, and onFailure receives the ClassCastException.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    static class RequestTask<T> extends AsyncTask<String, String, HttpResult<T>> {

        private ResponseCallback<T> callback;

        private Map params;

        private Map<String, String> headers;

        public RequestTask(Map params, Map<String, String> headers, ResponseCallback<T> callback) {
            this.callback = callback;
            this.params = params;
            this.headers = headers;
        }

        @Override
        protected void onPreExecute() {
            // Runs before doInBackground, so for a started task onStart comes before every other
            // callback method.
            MethodBeat.i(44);
            if (callback != null) {
                callback.onStart();
            }
            MethodBeat.o(44);
        }

        @Override
        protected HttpResult<T> doInBackground(String... params){
            MethodBeat.i(45);
            HttpResult<T> result = new HttpResult<>();
            HttpURLConnection connection = null;
            try {
                String postData = "";
                if (this.params != null) {
                    postData = HttpRequester.buildQueryString(this.params);
                    if (!TextUtils.isEmpty(postData)) {
                        postData = "?" + postData;
                    }
                }
                URL targetUrl = new URL(params[0] + postData);
                connection = (HttpURLConnection) targetUrl.openConnection();
                connection.setRequestMethod("GET");
                // Connecting and reading each time out after 10 seconds; a timeout throws and
                // becomes the result's error.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);

                // 设置请求头
                if (headers != null && !headers.isEmpty()) {
                    Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // Header entries with an empty key or value are skipped silently.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            connection.setRequestProperty(key, value);
                        }
                    }
                }

                // The status is recorded whatever it is; only 200 leads to reading the body.
                int code = connection.getResponseCode();
                result.setCode(code);

                // 如果返回的状态码为HTTP_OK，则尝试解析返回的内容
                if (code == HttpURLConnection.HTTP_OK) {
                    String contentType = connection.getHeaderField("Content-Type");
                    // APK and MP4 replies are left unread and keep no data, so the callback gets
                    // onSuccess(null). The match is exact, so a type with parameters appended is
                    // not caught here.
                    if ("application/vnd.android.package-archive".equals(contentType) ||
                            "video/mp4".equals(contentType)) {
                        MethodBeat.o(45);
                        return result;
                    }

                    // Other content types, or a missing callback, fall through with null data and
                    // still count as success.
                    if (isTextualContentType(contentType) && callback != null) {
                        String content = readResponseBody(connection, connection.getInputStream());
                        if (!TextUtils.isEmpty(content)) {
                            // For example, new ResponseCallback<User>() {} yields User. Void
                            // leaves data null.
                            ParameterizedType type = (ParameterizedType) callback.getClass().getGenericSuperclass();
                            // 如果T的类型为String，就不通过GSON解析，直接返回读取到的字符串
                            if (type.getActualTypeArguments()[0] == String.class) {
                                result.setData((T) content);
                            } else if (type.getActualTypeArguments()[0] == Void.class) {
                                /* do nothing */
                            } else {
                                // 解析得到普通的Json Bean
                                Gson gson = new Gson();
                                // Parsing and onDataParsed run on the background thread, before
                                // onPostExecute. Malformed JSON throws from Gson, and the catch
                                // stores it as the error, so onFailure is called instead of
                                // onSuccess.
                                T data = gson.fromJson(content, type.getActualTypeArguments()[0]);
                                callback.onDataParsed(data);
                                result.setData(data);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setError(e);
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
            MethodBeat.o(45);
            return result;
        }

        @Override
        protected void onPostExecute(HttpResult<T> data) {
            MethodBeat.i(46);
            if (callback != null && data != null) {
                if (data.isSuccess()) {
                    callback.onSuccess(data.getData());
                } else {
                    callback.onFailure(data.getError());
                }
            }
            MethodBeat.o(46);
        }

        /**
         * Substring matching accepts parameterized types such as application/json; charset=utf-8.
         * A null header, an empty header, or types such as text/html return false.
         */
        public boolean isTextualContentType(String contentType) {
            MethodBeat.i(47);
            if (TextUtils.isEmpty(contentType)) {
                MethodBeat.o(47);
                return false;
            }
            if (contentType.contains("application/json")) {
                MethodBeat.o(47);
                return true;
            } else if (contentType.contains("text/plain")) {
                MethodBeat.o(47);
                return true;
            }
            MethodBeat.o(47);
            return false;
        }
    }

    /**
     * The bytes are decoded as UTF-8 whatever charset the headers name. IOExceptions are rethrown
     * for doInBackground to record; other throwables are printed and yield "".
     */
    private static String readResponseBody(URLConnection connection, InputStream inputStream) throws IOException {
        MethodBeat.i(53);
        String content = "";
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            int totalLen = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                totalLen += len;
                // The total is checked after each chunk, so a body of exactly 5,242,880 bytes is
                // kept and one byte more returns "", which doInBackground treats as no data.
                if (totalLen > 5 * 1024 * 1024) {
                    // 超过5M的内容按空处理
                    MethodBeat.o(53);
                    return "";
                }
            }
            inputStream.close();
            outputStream.close();
            content = new String(outputStream.toByteArray(), "utf-8");
        } catch (IOException e) {
            MethodBeat.o(53);
            throw e;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        MethodBeat.o(53);
        return content;
    }

    /**
     * API 11以后使用AsyncTask.THREAD_POOL_EXECUTOR
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public <T> void sendGetRequest(String url, Map params, Map<String, String> headers, ResponseCallback<T> callback) {
        MethodBeat.i(52);
        // 判空交给Task处理
        try {
            RequestTask<T> requestTask = new RequestTask<>(params, headers, callback);
            // THREAD_POOL_EXECUTOR runs requests in parallel instead of on the serial default
            // executor. If the task cannot be started, the error is printed and reported through
            // onFailure.
            requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } catch (Throwable t) {
            t.printStackTrace();
            if (callback != null) {
                // An Error or other non-Exception throwable is wrapped, so onFailure always
                // receives an Exception.
                callback.onFailure(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        }
        MethodBeat.o(52);
    }

    /**
     * URLEncoder turns spaces into + and percent-encodes reserved characters; for example, "a b&c"
     * becomes a+b%26c.
     */
    private static final String ENCODING = "UTF-8";

    /**
     * Joins encoded key=value pairs with & in the map's iteration order, and a null value becomes
     * empty. For example, {q=x y, p=null} gives q=x+y&p= once the trailing & is cut. An empty map
     * gives "", and the trailing & is removed only when the builder holds more than two
     * characters.
     */
    public static String buildQueryString(Map<String, String> params) throws Exception {
        MethodBeat.i(54);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(URLEncoder.encode(entry.getKey(), ENCODING));
            sb.append("=");
            sb.append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), ENCODING));
            sb.append("&");
        }
        String result;
        if (sb.length() > 2) {
            result = sb.toString().substring(0, sb.length() - 1);
            MethodBeat.o(54);
        } else {
            result = sb.toString();
            MethodBeat.o(54);
        }
        return result;
    }
}
