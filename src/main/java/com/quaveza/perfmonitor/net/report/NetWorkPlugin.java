/*
 * Singleton network-monitoring plugin that filters captured OkHttp request records and reports
 * them as issues. Callers set a NetConfig first, which isEnabled, report and doReport all read.
 * report chooses which records pass the call-number, white-host and rate checks. doReport then
 * turns each passing record into JSON, adds network type, process and version, and hands it to
 * onDetectIssue. The nested Inspector interfaces describe request and response headers, bodies and
 * connection details.
 */
package com.quaveza.perfmonitor.net.report;

import android.text.TextUtils;

import com.quaveza.perfmonitor.net.config.NetConfig;
import com.quaveza.perfmonitor.net.model.OkHttpData;
import com.quaveza.perfmonitor.plugin.Plugin;
import com.quaveza.perfmonitor.report.Issue;
import com.quaveza.perfmonitor.utils.QPerfUtil;
import com.quaveza.perfmonitor.utils.RuntimeUtil;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkPlugin extends Plugin implements INetWorkPlugin {

    /**
     * Backs nextRequestId; getAndIncrement hands out 0, 1, 2 … atomically, so concurrent callers
     * get distinct ids until the int wraps.
     */
    private final AtomicInteger mNextRequestId = new AtomicInteger(0);
    private static final String TAG = "QPerf.NetWorkPlugin";
    private NetConfig mNetConfig;
    public static final String NETWORK_TYPE = "network_type";

    private static volatile NetWorkPlugin mIns = null;

    /**
     * Double-checked locking: the outer check skips the lock once created, the inner check stops
     * two threads both constructing, and volatile mIns makes the instance visible fully built.
     */
    public static NetWorkPlugin ins() {
        if (mIns == null) {
            synchronized (NetWorkPlugin.class) {
                if (mIns == null) {
                    mIns = new NetWorkPlugin();
                }
            }
        }
        return mIns;
    }

    @Override
    public void setConfig(NetConfig config) {
        this.mNetConfig = config;
    }

    @Override
    public String nextRequestId() {
        return String.valueOf(mNextRequestId.getAndIncrement());
    }

    @Override
    public boolean isEnabled() {
        // With no config set, the plugin counts as disabled.
        if (mNetConfig == null) return false;
        return mNetConfig.getSwitch();
    }

    /**
     * 对 call-num 和 request-rate 进行处理
     *
     * @param pOkHttpData okhttp 数据
     */
    @Override
    public void report(OkHttpData pOkHttpData) {
        int maxCallNum;
        if (mNetConfig == null) {
            // Default cap when no config exists, so records with callId 0–29 are reported
            // unconditionally.
            maxCallNum = 30;
        } else {
            maxCallNum = mNetConfig.getMaxCallNum();
        }
        //先处理 call-num
        if (pOkHttpData.callId < maxCallNum) {
            doReport(pOkHttpData);
            return;
        }
        //处理 white-host 和 request-rate
        if (mNetConfig != null) {
            String whiteHost = mNetConfig.getWhiteHost();
            // Since && binds tighter than ||, a record is dropped if the white-host string
            // contains its host as a substring, or if its randomId exceeds the rate (e.g. randomId
            // 80 against rate 50 is dropped); without a config every record past the cap is
            // reported.
            if (!TextUtils.isEmpty(whiteHost) && whiteHost.contains(pOkHttpData.host)
                    || pOkHttpData.randomId > mNetConfig.getReportRate()) {
                return;
            }
        }
        doReport(pOkHttpData);
    }

    /**
     * 上报单个 request 数据
     *
     * @param pOkHttpData okhttp 数据
     */
    private void doReport(OkHttpData pOkHttpData) {
        Issue issue = new Issue();
        issue.setTag(getTag());
        //这里把网络类型也写入 content 中
        try {
            // Relies on the record's toString being a JSON object; if parsing fails, the issue is
            // still sent with no content set.
            JSONObject jsonObjectInit = new JSONObject(pOkHttpData.toString());
            jsonObjectInit.put(NETWORK_TYPE, RuntimeUtil.getNetworkType());
            if (mNetConfig == null) {//使用默认数据
                jsonObjectInit.put("process", QPerfUtil.getProcessName(getApplication()));
            } else {
                jsonObjectInit.put("process", mNetConfig.getProcess());
                jsonObjectInit.put("version", mNetConfig.getVersion());
            }
            issue.setContent(jsonObjectInit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dev flag and dynamic config are passed only when a config exists.
        if (mNetConfig != null) {
            onDetectIssue(issue, mNetConfig.isDev(), mNetConfig.getDynamicConfig());
        } else {
            onDetectIssue(issue);
        }
    }

    @Override
    public String getTag() {
        return "Trace_Net";
    }

    interface InspectorHeaders {
        String firstHeaderValue(String name);

        int headerCount();

        String headerName(int index);

        String headerValue(int index);
    }

    interface InspectorResponseCommon extends InspectorHeaders {
        String reasonPhrase();

        String requestId();

        int statusCode();
    }

    interface InspectorRequestCommon extends InspectorHeaders {
        String id();
    }

    public interface InspectorRequest extends InspectorRequestCommon {
        byte[] body() throws IOException;

        String method();

        String url();
    }

    public interface InspectorResponse extends InspectorResponseCommon {
        int connectionId();

        boolean connectionReused();

        boolean fromDiskCache();

        String url();
    }
}
