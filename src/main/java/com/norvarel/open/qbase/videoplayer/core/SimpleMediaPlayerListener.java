/*
 * Supplies an IMediaPlayerListener in which every callback has an empty body, so code that needs
 * only a few player events can extend it and override just those, leaving the rest as no-ops.
 */
package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;

import org.json.JSONObject;

/**
 * Holds no state and each method does nothing, so an override here never needs to call super, and
 * an unoverridden event is simply dropped.
 */
public class SimpleMediaPlayerListener implements IMediaPlayerListener {

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onError(int errCode, String msg) {

    }

    @Override
    public void onFirstFrameStart() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void updatePlayDuration(long currentDuration, long videoDuration) {

    }

    @Override
    public void startPrepare(Uri videoUri) {

    }

    @Override
    public void onPerformDestroy(boolean isPlayComplete) {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onLoadStart(int what) {

    }

    @Override
    public void onLoadEnd(int what) {

    }

    @Override
    public void onSeekStart() {

    }

    @Override
    public void onResumeStart() {

    }

    @Override
    public void onMediaPause() {

    }

    @Override
    public void onSeekLoadComplete(boolean isPlaying) {

    }

    @Override
    public void onFullScreenChange(boolean fullscreen) {

    }

    @Override
    public void onReplay(boolean looper) {

    }

    @Override
    public void onReportJsonData(JSONObject jsonObject) {

    }

    @Override
    public void onInterceptPlay() {

    }

    @Override
    public void onMediaOnPause() {

    }

    @Override
    public void onMediaOnResume() {

    }

    @Override
    public void onBeforeInitPlayer() {

    }
}
