package com.norvarel.open.qbase.videoplayer.media;

import android.net.Uri;

import com.norvarel.open.qbase.videoplayer.utils.VideoUrlUtils;

/**
 * Makes the source a VideoPlayer plays from a video's URL.
 */
public class MediaSourceFactory {

    public static Uri create(String url) {
        return VideoUrlUtils.convertRemoteUrl(url);
    }
}
