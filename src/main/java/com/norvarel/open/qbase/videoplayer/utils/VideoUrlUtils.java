package com.norvarel.open.qbase.videoplayer.utils;

import android.net.Uri;
import android.text.TextUtils;

public class VideoUrlUtils {

    public static Uri convertRemoteUrl(final String videoPath) {
        // Uri.encode escapes characters such as "&", "?" and "/" so the whole path stays one query
        // value, and getQueryParameter in convertUrlToPath decodes it back.
        final Uri result = Uri.parse("common://remote?path=" + Uri.encode(videoPath));

        return result;
    }

    public static Uri convertRemoteUrl(final String videoPath, final String videoId) {
        Uri result = null;

        if (!TextUtils.isEmpty(videoPath)) {
            final Uri.Builder uriBuilder = convertRemoteUrl(videoPath).buildUpon();
            uriBuilder.appendQueryParameter("videoId", videoId);
            result = uriBuilder.build();
        }

        return result;
    }

    public static Uri convertLocalUrl(final String videoPath) {
        final Uri result = Uri.parse("common://local?path=" + Uri.encode(videoPath));

        return result;
    }

    /**
     * Returns an empty string, never null, when the URI is null, has another scheme or host
     * (including "assert"), or lacks a non-empty path.
     */
    public static String convertUrlToPath(final Uri videoUri) {
        String result = "";

        if (videoUri != null) {
            if (TextUtils.equals(videoUri.getScheme(), "common")) {
                final String host = videoUri.getHost();

                if (TextUtils.equals("remote", host)) {
                    String videoPath = videoUri.getQueryParameter("path");
                    if (!TextUtils.isEmpty(videoPath)) {
                        result = videoPath;
                    }
                } else if (TextUtils.equals("local", host)) {
                    String videoPath = videoUri.getQueryParameter("path");
                    if (!TextUtils.isEmpty(videoPath)) {
                        result = videoPath;
                    }
                }
            }
        }

        return result;
    }

    public static Uri convertAssertUrl(final String videoPath) {
        // The path is appended as is, without the Uri.encode step used by the remote and local
        // builders.
        return Uri.parse("common://assert?path=" + videoPath);
    }
}
