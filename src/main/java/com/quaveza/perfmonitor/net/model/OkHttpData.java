package com.quaveza.perfmonitor.net.model;

import com.quaveza.perfmonitor.net.NetConstants;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The measures of one OkHttp call. callId counts the calls measured since start; randomId, drawn
 * below {@link NetConstants#DEFAULT_MAX_CALL_SEED}, samples the calls past the first ones.
 * toString gives the measures as JSON.
 */
public class OkHttpData {
    private static final AtomicInteger calls = new AtomicInteger();
    private static final Random random = new Random();

    public final int callId = calls.getAndIncrement();
    public final int randomId = random.nextInt(NetConstants.DEFAULT_MAX_CALL_SEED);
    public String host;
    public String url;
    public long init;
    public long duration;
    public int code;
    public long requestHeaderSize;
    public long requestBodySize;
    public long responseHeaderSize;
    public long responseBodySize;

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("callId", callId).put("randomId", randomId).put("host", host).put("url", url)
                    .put("init", init).put("duration", duration).put("code", code)
                    .put("requestHeaderSize", requestHeaderSize).put("requestBodySize", requestBodySize)
                    .put("responseHeaderSize", responseHeaderSize).put("responseBodySize", responseBodySize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
