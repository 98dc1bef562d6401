/*
 * Declares the commands and queries a video view offers to its controller and callers. These cover
 * loading and playing a Uri, start, pause and seek, teardown in several steps, and mute,
 * full-screen and lock flags. They also cover attaching a controller and listeners, interception,
 * and definitions.
 */
package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;

import com.norvarel.open.qbase.videoplayer.player.AbstractPlayer;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Commands and queries of one video view. Times are in milliseconds.
 */
public interface IMediaPlayerControl {

    void start();

    void pause();

    /**
     * In QkVideoView, stop, reset, release and destroy all drop the player. Only release and
     * destroy send onPerformDestroy, and only destroy also detaches the controller and forgets the
     * source.
     */
    void stop();

    void reset();

    void release();

    void destroy();

    boolean isPlaying();

    boolean isPrepared();

    Uri getPlayUri();

    AbstractPlayer getMediaPlayer();

    boolean isPlayComplete();

    long getDuration();

    long getCurrentPosition();

    long getWatchTime();

    void seekTo(long pos);

    void setMute(boolean isMute);

    /**
     * Percent of the duration played, 0 to 100.
     */
    int getProgress();

    /**
     * In QkVideoView, this reuses the stored source and resumes a prepared one where it stopped.
     */
    void play();

    void play(Uri videoUri);

    void play(Uri videoUri, Long position);

    /**
     * With needReset the video starts afresh even when it is the one already loaded.
     */
    void play(Uri videoUri, Long position, boolean needReset);

    /**
     * Loads a source without starting it; a later play of the same source without reset reuses
     * that load.
     */
    void preLoad(Uri videoUri);

    int getBufferPercentage();

    boolean isFullScreen();

    void toggleFullScreen();

    void setLock(boolean lock);

    boolean getLockState();

    void attachMediaControl(BaseVideoController mediaController);

    void detachMediaControl();

    void addMediaPlayerListener(IMediaPlayerListener mediaPlayerListener);

    void addMediaPlayerListeners(List<IMediaPlayerListener> mediaPlayerListeners);

    List<IMediaPlayerListener> getMediaPlayerListeners();

    void setMediaIntercept(IMediaIntercept mediaIntercept);

    void retry();

    void replay();

    LinkedHashMap<String, String> getDefinitionData();

    void switchDefinition(String definition);
}
