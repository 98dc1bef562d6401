package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;

/**
 * What a VideoPlayer tells its user; every callback is empty here, so a subclass overrides only
 * those it needs. Times are in milliseconds.
 */
public class PlayerStateListener {

    /** A source is about to be prepared. */
    public void onPrepare(Uri url) {
    }

    /** The first frame shows. */
    public void onStart() {
    }

    public void onProgress(long position, long duration) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** 1 when buffering starts, 0 when it ends. */
    public void onBuffering(int mode) {
    }

    public void onCompletion() {
    }

    /** 1 full screen, 0 normal. */
    public void onScreenModeChanged(int mode) {
    }

    /** The controller kept the source from playing. */
    public void onInterrupted() {
    }

    public void onError(int what, String error) {
    }

    /** Playback stopped; hasNext when another source takes its place. */
    public void onStopped(boolean hasNext) {
    }

    public void onRelease() {
    }
}
