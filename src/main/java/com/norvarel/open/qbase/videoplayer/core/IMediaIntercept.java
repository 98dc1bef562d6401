package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;

/**
 * Lets a controller stop a video before it is prepared, or swallow an info event.
 */
public interface IMediaIntercept {

    /**
     * True keeps the video from being prepared.
     */
    boolean interceptPrepare(Uri uri);

    /**
     * True keeps the info event from the listeners.
     */
    boolean interceptMediaInfo(int what);
}
