/*
 * Builds the User-Agent value from semicolon-terminated segments: an optional configured prefix,
 * the HTTP library version, the OS release with model and brand, the device id, the app version
 * and, outside debug builds, the channel.
 */
package com.norvarel.framework.http.header;

import android.os.Build;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.AppUtils2;
import com.norvarel.framework.core.utils.DeviceInfoUtils;
import com.norvarel.framework.http.basic.HttpConfig;

import okhttp3.internal.Version;

public class UserAgentBuilder {
    public static String buildUserAgent() {
        StringBuilder sb = new StringBuilder();
        String userAgent = HttpConfig.getInstance().userAgent;
        if (!TextUtils.isEmpty(userAgent)) {
            sb.append(userAgent).append(";");
        }
        sb.append("retrofit/2.4.0 " + Version.userAgent()).append(";");
        sb.append("os/" + Build.VERSION.RELEASE + " " + DeviceInfoUtils.getModel() + " " + DeviceInfoUtils.getBrand()).append(";");
        sb.append("device/" + DeviceInfoUtils.getDeviceId(App.get())).append(";");
        sb.append("version/" + AppUtils2.getVersionName()).append(";");
        // A debug build therefore ends with the separator after the version, while a release build
        // ends with the channel and no separator.
        if (!App.debug) {
            sb.append("channel/" + AppUtils2.getChannel(App.get()));
        }
        // strip Chinese characters
        return sb.toString().replaceAll("[\\u4e00-\\u9fa5]+", "");
    }
}
