package com.norvarel.framework.http.napi.util;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.utils.NativeUtils;

import java.io.Closeable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Util {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Signs the pairs as the backend expects: names sorted, "name=value" joined with "&" (a null
     * value as ""), then the native signer. A repeated name counts with its last value.
     */
    public static String sign(List<NameValueUtils.NameValuePair> pairs) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (NameValueUtils.NameValuePair pair : pairs) {
            sorted.put(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return NativeUtils.getInnoSoInfo(sb.toString());
    }
}
