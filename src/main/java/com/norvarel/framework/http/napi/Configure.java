package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.util.ExecutorUtils;

import java.util.List;

/**
 * How requests are sent: timeouts in milliseconds, the parameters added to each request, and
 * whether a sign of all parameters is added.
 */
public interface Configure {
    int connectTimeout();

    int writeTimeout();

    int readTimeout();

    boolean needSign();

    /** Added to the request's own parameters; null adds none. */
    List<NameValueUtils.NameValuePair> basicParams();

    class CommonConfigure implements Configure {
        @Override
        public int connectTimeout() {
            return 15 * 1000;
        }

        @Override
        public int writeTimeout() {
            return 15 * 1000;
        }

        @Override
        public int readTimeout() {
            return 15 * 1000;
        }

        @Override
        public boolean needSign() {
            return true;
        }

        @Override
        public List<NameValueUtils.NameValuePair> basicParams() {
            return ExecutorUtils.getCommonParams();
        }
    }
}
