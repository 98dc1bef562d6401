/*
 * Adapts an IjkMediaPlayer to the AbstractPlayer contract: initPlayer builds the native player and
 * wires its callbacks, play and setDataSource load a source and start asynchronous preparation,
 * and the transport methods forward to the wrapped player. Error, info, prepared and completion
 * callbacks are re-posted to a main-looper Handler before reaching the bound PlayerEventListener,
 * and each re-checks the listener, because reset and release clear both the listener and the
 * Handler. Most methods dereference mMediaPlayer without a null check, so initPlayer must run
 * before them.
 */
package com.norvarel.open.qbase.videoplayer.ijk;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.norvarel.open.qbase.videoplayer.player.AbstractPlayer;
import com.norvarel.open.qbase.videoplayer.player.PlayerConfig;
import com.norvarel.platform.log.LogUtils;

import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkPlayer extends AbstractPlayer {

    /**
     * Application context taken in the constructor; setDataSource passes it to the native player.
     */
    private Context mAppContext;
    private IMediaPlayer mMediaPlayer;
    private String mDataSource;
    /**
     * Last value from the buffering callback, 0 until the first update; reset and release leave it
     * unchanged.
     */
    private int mBufferedPercent;
    /**
     * Null before initPlayer and after reset or release, and while it is null the posting
     * callbacks drop their event.
     */
    private Handler mainThread;
    /**
     * Last non-zero size reported to the listener, used only to skip repeated size events;
     * getVideoWidth and getVideoHeight read the native player instead.
     */
    private int videoWidth;
    private int videoHeight;
    /** Where the next prepared source starts, in milliseconds. */
    private long mStartTime;

    public IjkPlayer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void initPlayer(Context context, PlayerConfig playerConfig) {
        // Recreates the Handler that reset or release set to null, so calling initPlayer again
        // after them restores callback delivery.
        initMainThread();
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setPlayerVersion(2);
        ijkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ijkMediaPlayer.setOnErrorListener(onErrorListener);
        ijkMediaPlayer.setOnCompletionListener(onCompletionListener);
        ijkMediaPlayer.setOnInfoListener(onInfoListener);
        ijkMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        ijkMediaPlayer.setOnPreparedListener(onPreparedListener);
        ijkMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        ijkMediaPlayer.setLooping(playerConfig.isLooping);
        ijkMediaPlayer.setOnNativeInvokeListener((what, args) -> true);
        mMediaPlayer = ijkMediaPlayer;
    }

    private IMediaPlayer.OnErrorListener onErrorListener = (mp, what, extra) -> {
        // Returns true to mark the error handled whether or not a listener is bound; the listener
        // gets the native what code and an empty message.
        if (mPlayerEventListener == null || mainThread == null) return true;
        mainThread.post(() -> {
            // Checked again because the listener may be cleared between posting and running.
            if (mPlayerEventListener == null) return;
            mPlayerEventListener.onError(what, "");
        });
        return true;
    };

    private IMediaPlayer.OnInfoListener onInfoListener = (iMediaPlayer, arg1, arg2, obj) -> {
        if (mPlayerEventListener == null || mainThread == null) return true;
        mainThread.post(() -> {
            if (mPlayerEventListener == null) return;
            mPlayerEventListener.onInfo(arg1, arg2);
            // One info event can fan out into several listener calls: onInfo always, then
            // onFirstFrameStart for code 10002, and onLoadStart or onLoadEnd, both with 0, for
            // buffering start and end.
            if (arg1 == 10002) {
                mPlayerEventListener.onFirstFrameStart();
            }
            if (arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mPlayerEventListener.onLoadStart(0);
            }
            if (arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mPlayerEventListener.onLoadEnd(0);
            }
        });
        return true;
    };

    private IMediaPlayer.OnPreparedListener onPreparedListener = (mediaPlayer) -> {
        LogUtils.d("@", "OnPreparedListener->");
        // Applies the offset from play(path, startTime) once and clears it, before onPrepared is
        // posted; play(url, 5000) seeks to 5000 here, and mStartTime is then 0 so a later prepare
        // starts from the beginning.
        if (mStartTime > 0) {
            mediaPlayer.seekTo(mStartTime);
            mStartTime = 0;
        }
        if (mPlayerEventListener != null && mainThread != null) {
            mainThread.post(() -> {
                if (mPlayerEventListener == null) return;
                mPlayerEventListener.onPrepared();
            });
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = (iMediaPlayer, width, height, sar_num, sar_den) -> {
        // Zero dimensions are dropped and an unchanged size is not sent again: 1280x720 twice
        // gives one call, while the same size after reset, which zeroes the fields, is sent anew.
        // This callback calls the listener directly, not through mainThread.
        if (width == 0 || height == 0) return;
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            LogUtils.d("@", "OnVideoSizeChangedListener videoWidth->" + videoWidth + " videoHeight->" + videoHeight);
            if (mPlayerEventListener != null)
                mPlayerEventListener.onVideoSizeChanged(videoWidth, videoHeight);
        }
    };

    private IMediaPlayer.OnCompletionListener onCompletionListener = (iMediaPlayer, extra) -> {
        if (mPlayerEventListener == null || mainThread == null) return;
        mainThread.post(() -> {
            if (mPlayerEventListener == null) return;
            mPlayerEventListener.onCompletion();
        });
    };

    /**
     * Only records the percentage for getBufferedPercentage; nothing is forwarded to the listener.
     */
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            mBufferedPercent = i;
        }
    };

    private void initMainThread() {
        mainThread = new Handler(Looper.getMainLooper());
    }

    @Override
    public IRenderView getRenderView(Context context) {
        return new QkTextureRenderView(context);
    }

    /**
     * Path last given to setDataSource(String, Map); the IMediaDataSource overload does not change
     * it.
     */
    @Override
    public String getDataSource() {
        return mDataSource;
    }

    /**
     * Always null for this player, so callers must handle a missing report.
     */
    @Override
    public JSONObject getPlayerSDKReport() {
        return null;
    }

    /**
     * Reads the native player, or 0 when it was never created, not the fields kept for size
     * events.
     */
    @Override
    public int getVideoWidth() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoHeight();
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        try {
            // Stored before parsing, so getDataSource returns the path even when loading fails;
            // any failure becomes onError with code -99.
            mDataSource = path;
            Uri uri = Uri.parse(path);
            mMediaPlayer.setDataSource(mAppContext, uri, headers);
        } catch (Exception e) {
            mPlayerEventListener.onError(-99, "setDataSource error");
        }
    }

    /**
     * Preloading is a no-op in this player.
     */
    @Override
    public void preLoad(String path) {

    }

    @Override
    public void preLoad(String path, long preLoadSize) {

    }

    @Override
    public void play(String path) {
        setDataSource(path, null);
        prepareAsync();
    }

    @Override
    public void play(String path, long startTime) {
        // Stored before loading and consumed by onPreparedListener once preparation finishes.
        mStartTime = startTime;
        setDataSource(path, null);
        prepareAsync();
    }

    @Override
    public void setDataSource(IMediaDataSource dataSource) {
        try {
            mMediaPlayer.setDataSource(dataSource);
        } catch (Exception e) {
            mPlayerEventListener.onError(-99, "setDataSource error");
        }
    }

    @Override
    public void pause() {
        // IllegalStateException from a wrong player state is printed and swallowed, as in stop and
        // seekTo; start has no such catch.
        try {
            mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        mMediaPlayer.start();
    }

    @Override
    public void stop() {
        try {
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareAsync() {
        // Completion arrives later through onPreparedListener; failing to start preparation is
        // reported as onError -99.
        try {
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            mPlayerEventListener.onError(-99, "prepareAsync err");
        }
    }

    /**
     * Keeps the native player object but unbinds the listener and removes queued callbacks so
     * stale events never arrive; bindVideoView and initPlayer must run again before a listener
     * hears anything.
     */
    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        videoWidth = 0;
        videoHeight = 0;
        mPlayerEventListener = null;
        if (mainThread != null) {
            mainThread.removeCallbacksAndMessages(null);
            mainThread = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        try {
            // The time is narrowed to int, so it must fit in the int range.
            mMediaPlayer.seekTo((int) time);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same cleanup as reset after freeing the native player; mMediaPlayer still refers to the
     * released instance, so initPlayer must run before further use.
     */
    @Override
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        videoWidth = 0;
        videoHeight = 0;
        mPlayerEventListener = null;
        if (mainThread != null) {
            mainThread.removeCallbacksAndMessages(null);
            mainThread = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferedPercent;
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void setVolume(float v1, float v2) {
        mMediaPlayer.setVolume(v1, v2);
    }

    @Override
    public void setLooping(boolean isLooping) {
        mMediaPlayer.setLooping(isLooping);
    }
}
