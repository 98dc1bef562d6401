package com.qukan.media.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.qukan.media.player.utils.IQkmPlayer;

import org.json.JSONObject;

/**
 * Stand-in for the vendor video player's view (com.qukan.media.player, a native player served by
 * no registry). A player is a device: this one decodes nothing and shows a black view, but moves
 * through prepared, playing, paused and completed on the calls and on the clock, plays every
 * source as a clip of DURATION_MS, reports position and duration, and calls the registered
 * listeners on the main thread. An empty source fails with an error.
 */
public class QkmPlayerView extends View {
    public static final long DURATION_MS = 10_000;
    private static final long PREPARE_MS = 200;
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, COMPLETED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final QkmPlayData playData = new QkmPlayData();
    private IQkmPlayer.OnInfoListener infoListener;
    private IQkmPlayer.OnErrorListener errorListener;
    private int state = IDLE;
    private boolean startWhenPrepared;
    private boolean rendered;
    private boolean loop;
    private long position;
    private long playingSince;

    public QkmPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void QkmSetVerion(int version) {
    }

    public void QkmSetLogLevel(int level) {
    }

    public void QkmEnableMediaCodec(boolean enable) {
    }

    public void QkmInitP2P(int enable) {
    }

    public void QkmSetExtraInfo(String extraInfo) {
    }

    public void QkmSetMaxBufferDuration(int durationMs) {
    }

    public void QkmInitPlayer() {
    }

    public void QkmSetLoop(boolean loop) {
        this.loop = loop;
    }

    public void QkmSetVolume(float volume) {
    }

    public void setOnInfoListener(IQkmPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(IQkmPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void QkmPreload(String url, long offset) {
        QkmPreload(url, offset, 0);
    }

    /** Loads url to start at seekTo milliseconds; QkmStart plays it once prepared. */
    public void QkmPreload(final String url, long offset, long seekTo) {
        QkmReset();
        state = PREPARING;
        position = Math.max(0, Math.min(seekTo, DURATION_MS));
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(url)) {
                state = IDLE;
                if (errorListener != null) {
                    errorListener.onError(-10000);
                }
                return;
            }
            state = PREPARED;
            if (infoListener != null) {
                infoListener.onPrepared();
                infoListener.onVideoSizeChanged(720, 1280, 1, 1);
                infoListener.onBufferingUpdate(100);
            }
            if (startWhenPrepared) {
                QkmStart();
            }
        }, PREPARE_MS);
    }

    public void QkmStart() {
        if (state == PREPARING) {
            startWhenPrepared = true;
        } else if (state == PREPARED || state == PAUSED || state == COMPLETED) {
            if (state == COMPLETED) {
                position = 0;
            }
            state = PLAYING;
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(this::onClipEnd, DURATION_MS - position);
            if (!rendered) {
                rendered = true;
                if (infoListener != null) {
                    infoListener.onRenderStart();
                }
            }
        }
    }

    public void QkmPause() {
        startWhenPrepared = false;
        if (state == PLAYING) {
            position = QkmGetCurrentPos();
            state = PAUSED;
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void QkmSeekTo(long msec) {
        if (state < PREPARED) {
            return;
        }
        if (infoListener != null) {
            infoListener.onSeekStart((int) msec);
        }
        boolean playing = state == PLAYING;
        QkmPause();
        position = Math.max(0, Math.min(msec, DURATION_MS));
        if (state == COMPLETED) {
            state = PAUSED;
        }
        if (playing) {
            QkmStart();
        }
        if (infoListener != null) {
            infoListener.onSeekLoadComplete((int) position);
        }
    }

    /** The end of the clip is reported as a completion; a looping player then replays. */
    private void onClipEnd() {
        position = loop ? 0 : DURATION_MS;
        if (loop) {
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(this::onClipEnd, DURATION_MS);
        } else {
            state = COMPLETED;
        }
        if (infoListener != null) {
            infoListener.onCompletion(loop, (int) DURATION_MS);
            if (loop) {
                infoListener.onReplay(true);
            }
        }
    }

    public void QkmReset() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        startWhenPrepared = false;
        rendered = false;
        position = 0;
    }

    public void QkmRelease() {
        QkmReset();
        infoListener = null;
        errorListener = null;
    }

    public boolean QkmIsPlaying() {
        return state == PLAYING;
    }

    public long QkmGetCurrentPos() {
        if (state == PLAYING) {
            return Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - playingSince);
        }
        return position;
    }

    public long QkmGetDuration() {
        return state >= PREPARED ? DURATION_MS : 0;
    }

    /** The stand-in keeps no report of its own. */
    public JSONObject QkmGetSdkReport() {
        return null;
    }

    public QkmPlayData getPlayDat() {
        return playData;
    }
}
