package com.norvarel.open.qbase.videoplayer.core;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The controls laid over a video. The video view hands itself in through setMediaControl and
 * reports each playback event to the matching onMedia hook; the hooks do nothing here.
 */
public class BaseVideoController extends FrameLayout {

    protected MediaControl mediaControl;

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaControl(MediaControl mediaControl) {
        this.mediaControl = mediaControl;
    }

    /**
     * The container the controls are added to; null places them over the video itself.
     */
    public ViewGroup getControlAttachView() {
        return null;
    }

    public void onMediaLoading() {
    }

    public void onMediaStartPrepare(Uri uri) {
    }

    public void onMediaPrepared() {
    }

    public void onMediaBufferStart(int percent) {
    }

    public void onMediaBufferEnd(int percent) {
    }

    public void onMediaPlay() {
    }

    public void onMediaProgress(long progress, long duration) {
    }

    public void onMediaCompletion() {
    }

    public void onMediaPause() {
    }

    public void onMediaError(int what, String message) {
    }
}
