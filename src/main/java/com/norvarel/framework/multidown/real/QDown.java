/*
 * Factory for DownloadRequest; the two-argument form derives the mark from the URL, so requests
 * for the same resource get the same mark.
 */
package com.norvarel.framework.multidown.real;

import com.norvarel.framework.core.security.MD5Utils;
import com.norvarel.framework.multidown.exceptions.InvalidUrlException;
import com.norvarel.framework.multidown.tools.StringUtils;

import okhttp3.HttpUrl;

/**
 * 调用类，使用范例：
 * <pre>
 * {@code
 *          //创建请求
 *        QDown.with(url1, filePath1).callAsync(new IDownCallback() {
 *             public void onStart(String path) { }
 *
 *             public void onSuccess(String localPath) { }
 *
 *             public void onFailed(Throwable e) { }
 *
 *              public void onProgress(long current, long total) {}
 *      });
 *   }
 * </pre>
 */
public class QDown {

    public static DownloadRequest with(String downloadUrl, String destFileName, String tagMark) {
        return new DownloadRequest(downloadUrl, destFileName, tagMark);
    }

    public static DownloadRequest with(String downloadUrl, String destFileName) {
        // The mark is computed immediately, so an invalid URL throws InvalidUrlException here,
        // before callAsync could report it through a callback.
        return with(downloadUrl, destFileName, computeDownloadMark(downloadUrl));
    }

    private static String computeDownloadMark(String downloadUrl) {
        if (StringUtils.isEmpty(downloadUrl) || HttpUrl.parse(downloadUrl) == null) {
            throw new InvalidUrlException("invalid url: " + downloadUrl);
        }
        HttpUrl httpUrl = HttpUrl.parse(downloadUrl);
        String pureUrl = String.format("%s://%s:%s%s",
                httpUrl.scheme(),
                httpUrl.host(),
                httpUrl.port(),
                httpUrl.encodedPath());
        // Lowercased so equal marks compare equal whatever hex case MD5Utils returns.
        return MD5Utils.getMD5Code(pureUrl).toLowerCase();
    }

}
