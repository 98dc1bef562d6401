/*
 * Runs on posted main-thread callbacks: prepareAsync schedules the prepare after PREPARE_MS, and
 * start schedules the clip's end for the time left, which then loops or completes. pause, stop and
 * reset drop every pending callback, including an unfinished prepare, and seekTo pauses and
 * restarts to repost it. While playing, position is the saved offset plus uptime since
 * playingSince, capped at the duration.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Stand-in for the customised ijk player fork (tv.danmaku.ijk.media.player, a native player served
 * by no registry). A player is a device: this one decodes nothing, but moves through prepared,
 * playing (it starts on prepared; a start before that is ignored), paused and completed on the calls and on the
 * clock, plays every source as a clip of DURATION_MS, reports position, duration and a 720x1280
 * size, and calls the registered listeners on the main thread. A source without a path fails with
 * MEDIA_ERROR_UNKNOWN.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    /**
     * Every source is a 10-second 720x1280 clip here, while the real player reports the stream's
     * own duration and size.
     */
    public static final long DURATION_MS = 10_000;
    private static final long PREPARE_MS = 200;
    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, PLAYING = 4,
            PAUSED = 5, COMPLETED = 6, STOPPED = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private int state = IDLE;
    private Uri uri;
    private boolean looping;
    private boolean rendered;
    private long position;
    private long playingSince;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    public void setPlayerVersion(int version) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        this.uri = uri;
        state = INITIALIZED;
    }

    @Override
    public void setDataSource(IMediaDataSource dataSource) {
        // The real player reads media from this source; here it always throws.
        throw new UnsupportedOperationException("the stand-in reads no custom data source");
    }

    @Override
    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        handler.postDelayed(() -> {
            if (uri == null || uri.getPath() == null || uri.getPath().isEmpty()) {
                state = IDLE;
                if (errorListener != null) {
                    errorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
                }
                return;
            }
            state = PREPARED;
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
            if (videoSizeChangedListener != null) {
                videoSizeChangedListener.onVideoSizeChanged(this, 720, 1280, 1, 1);
            }
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(this, 100);
            }
            start();
        }, PREPARE_MS);
    }

    @Override
    public void start() {
        if (state == PREPARED || state == PAUSED || state == COMPLETED) {
            if (state == COMPLETED) {
                position = 0;
            }
            state = PLAYING;
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(this::onClipEnd, DURATION_MS - position);
            if (!rendered) {
                rendered = true;
                info(MEDIA_INFO_VIDEO_RENDERING_START);
                info(MEDIA_INFO_AUDIO_RENDERING_START);
            }
        }
    }

    private void info(int what) {
        if (infoListener != null) {
            infoListener.onInfo(this, what, 0, null);
        }
    }

    private void onClipEnd() {
        position = looping ? 0 : DURATION_MS;
        if (looping) {
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(this::onClipEnd, DURATION_MS);
            return;
        }
        state = COMPLETED;
        if (completionListener != null) {
            completionListener.onCompletion(this, 0);
        }
    }

    @Override
    public void pause() {
        if (state == PLAYING) {
            position = getCurrentPosition();
            state = PAUSED;
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        position = 0;
        rendered = false;
        state = STOPPED;
    }

    @Override
    public void reset() {
        stop();
        uri = null;
        state = IDLE;
    }

    @Override
    public void release() {
        reset();
        preparedListener = null;
        completionListener = null;
        bufferingUpdateListener = null;
        videoSizeChangedListener = null;
        errorListener = null;
        infoListener = null;
    }

    @Override
    public boolean isPlaying() {
        return state == PLAYING;
    }

    @Override
    public void seekTo(long msec) {
        if (state < PREPARED || state == STOPPED) {
            return;
        }
        boolean playing = state == PLAYING;
        if (playing) {
            pause();
        }
        position = Math.max(0, Math.min(msec, DURATION_MS));
        if (state == COMPLETED) {
            state = PAUSED;
        }
        if (playing) {
            start();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (state == PLAYING) {
            return Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - playingSince);
        }
        return position;
    }

    @Override
    public long getDuration() {
        return state >= PREPARED && state != STOPPED ? DURATION_MS : 0;
    }

    @Override
    public int getVideoWidth() {
        return state >= PREPARED && state != STOPPED ? 720 : 0;
    }

    @Override
    public int getVideoHeight() {
        return state >= PREPARED && state != STOPPED ? 1280 : 0;
    }

    /**
     * Surface, display and volume setters are ignored here; the real player renders to them and
     * applies the volume.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
