/*
 * Defines the contract a playback engine meets: lifecycle calls (initPlayer, setDataSource or
 * play, prepareAsync, start, pause, stop, reset, release), queries for size, position, duration
 * and buffering, and surface, volume and looping settings. Its only concrete behaviour is listener
 * binding: bindVideoView stores the PlayerEventListener in a protected field that subclasses use
 * to report events, and that field may be null when nothing is bound.
 */
package com.norvarel.open.qbase.videoplayer.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.norvarel.open.qbase.videoplayer.ijk.IRenderView;

import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public abstract class AbstractPlayer implements IMediaPlayer {

    /**
     * Null until bindVideoView runs; a subclass may set it back to null, as IjkPlayer does in
     * reset and release.
     */
    protected PlayerEventListener mPlayerEventListener;

    public void bindVideoView(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    public abstract void initPlayer(Context context, PlayerConfig playerConfig);

    public abstract IRenderView getRenderView(Context context);

    public abstract String getDataSource();

    public abstract JSONObject getPlayerSDKReport();

    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void preLoad(String url);

    public abstract void preLoad(String url, long offset);

    public abstract void play(String url);

    /**
     * The long is named offset here but startTime in IjkPlayer, which treats it as a start
     * position applied after preparation.
     */
    public abstract void play(String url, long offset);

    public abstract void setDataSource(IMediaDataSource dataSource);

    public abstract void pause();

    public abstract void start();

    public abstract void stop();

    public abstract void prepareAsync();

    public abstract void reset();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setVolume(float v1, float v2);

    public abstract void setLooping(boolean isLooping);
}
