package com.norvarel.open.qbase.videoplayer.player;

/**
 * What a player back end reports to the view it is bound to.
 */
public interface PlayerEventListener {

    void onPrepared();

    void onFirstFrameStart();

    void onInfo(int what, int extra);

    void onLoadStart(int what);

    void onLoadEnd(int what);

    void onSeekStart();

    void onVideoSizeChanged(int width, int height);

    void onCompletion();

    void onReplay(boolean looper);

    void onError(int what, String message);
}
