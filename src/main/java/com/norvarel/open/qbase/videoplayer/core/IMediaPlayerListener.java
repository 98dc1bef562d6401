/*
 * Declares the callbacks a video view's listener receives over one video's life: player setup and
 * source preparation, first frame, info and buffering, loading, seeking, progress, pause and
 * resume, completion and replay, errors, interception, full-screen changes, JSON reports and
 * destruction.
 */
package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;

import org.json.JSONObject;

/**
 * Playback events of a QkVideoView, in the order a video goes through them.
 */
public interface IMediaPlayerListener {

    void onBeforeInitPlayer();

    void startPrepare(Uri videoUri);

    void onPrepared();

    void onFirstFrameStart();

    void onInfo(int what, int extra);

    void onBufferingUpdate(int percent);

    void onLoadStart(int what);

    void onLoadEnd(int what);

    void onSeekStart();

    void onSeekLoadComplete(boolean isPlaying);

    void updatePlayDuration(long currentDuration, long videoDuration);

    void onMediaPause();

    void onResumeStart();

    void onMediaOnPause();

    void onMediaOnResume();

    void onCompletion();

    void onReplay(boolean looper);

    void onError(int errCode, String msg);

    void onInterceptPlay();

    void onFullScreenChange(boolean fullscreen);

    void onReportJsonData(JSONObject jsonObject);

    void onPerformDestroy(boolean isPlayComplete);
}
