/*
 * Adapts a media SDK player view to the AbstractPlayer interface. The same view renders and plays,
 * so getRenderView hands back the object that receives the playback commands. initPlayer must run
 * first because it creates the view; until then commands are skipped and most queries return 0 or
 * false. Commands flow down as SDK calls, and the SDK calls back into this object as its info and
 * error listener. Those callbacks are relayed to the inherited mPlayerEventListener when one is
 * set. The shared state is the last path, the latest buffered percentage and a cached video size,
 * which reset and release set back to 0.
 */
package com.norvarel.open.qbase.videoplayer;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.norvarel.open.qbase.videoplayer.ijk.IRenderView;
import com.norvarel.open.qbase.videoplayer.player.AbstractPlayer;
import com.norvarel.open.qbase.videoplayer.player.PlayerConfig;
import com.qukan.media.player.QkmPlayData;
import com.qukan.media.player.QkmPlayerView;
import com.qukan.media.player.utils.IQkmPlayer;

import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class QkPlayer extends AbstractPlayer implements IQkmPlayer.OnInfoListener, IQkmPlayer.OnErrorListener {
    /**
     * Created in initPlayer and never set back to null, so it stays non-null after reset and
     * release.
     */
    private QkRenderView qkmPlayerView;
    private int videoWidth, videoHeight;
    private int mBufferedPercent;
    /**
     * Holds the last path passed to any preload or play method. getDataSource reports it, and
     * nothing here clears it.
     */
    private String mDataSource;

    @Override
    public void initPlayer(Context context, PlayerConfig playerConfig) {
        qkmPlayerView = new QkRenderView(context);
        //设置版本与log级别
        qkmPlayerView.QkmSetVerion(playerConfig.version);
        // The debug flag selects between two SDK log levels.
        qkmPlayerView.QkmSetLogLevel(playerConfig.debug ? 3 : 88);
        // 关闭硬解码
        qkmPlayerView.QkmEnableMediaCodec(false);
        // The SDK takes the P2P flag as 1 or 0 rather than as a boolean.
        qkmPlayerView.QkmInitP2P(playerConfig.enableP2p ? 1 : 0);
        qkmPlayerView.QkmSetLoop(playerConfig.isLooping);
        qkmPlayerView.QkmSetExtraInfo(playerConfig.extInfo);
        qkmPlayerView.QkmSetMaxBufferDuration(playerConfig.maxCacheBufferDuration);
        // All configuration setters run before QkmInitPlayer. The listeners are registered after
        // it, and from then on this object receives the SDK callbacks handled below.
        qkmPlayerView.QkmInitPlayer();
        qkmPlayerView.setOnInfoListener(this);
        qkmPlayerView.setOnErrorListener(this);
    }

    @Override
    public IRenderView getRenderView(Context context) {
        return qkmPlayerView;
    }

    @Override
    public void preLoad(String path) {
        if (qkmPlayerView != null) {
            mDataSource = path;
            // Preloading starts at position 0, and setDataSource below makes the same call.
            qkmPlayerView.QkmPreload(path, 0L);
        }
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        if (qkmPlayerView != null) {
            mDataSource = path;
            qkmPlayerView.QkmPreload(path, 0L);
        }
    }

    @Override
    public void play(String path) {
        if (qkmPlayerView != null) {
            // Going through preLoad records mDataSource, and playback then starts from position 0.
            preLoad(path);
            qkmPlayerView.QkmStart();
        }
    }

    @Override
    public void play(String path, long seekToTime) {
        if (qkmPlayerView != null) {
            mDataSource = path;
            // The three-argument preload receives the start offset, so playback begins at
            // seekToTime instead of at 0.
            qkmPlayerView.QkmPreload(path, 0L, seekToTime);
            qkmPlayerView.QkmStart();
        }
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        // TODO 暂不支持
    }

    @Override
    public void start() {
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmStart();
        }
    }

    @Override
    public void pause() {
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmPause();
        }
    }

    @Override
    public void preLoad(String path, long seekToTime) {
        if (qkmPlayerView != null) {
            mDataSource = path;
            qkmPlayerView.QkmPreload(path, 0L, seekToTime);
        }
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public JSONObject getPlayerSDKReport() {
        return getPlayerSDKReportData(qkmPlayerView);
    }

    /**
     * The SDK's own report is preferred. If it is null but play data exists, a fallback object is
     * built whose only key is the player type. Null is returned when there is no view or when
     * neither source is available. A failure while filling the fallback is printed, and the object
     * is returned empty.
     */
    private JSONObject getPlayerSDKReportData(QkmPlayerView qkmPlayer) {
        JSONObject playerSdkReportData = null;
        if (qkmPlayer != null) {
            playerSdkReportData = qkmPlayer.QkmGetSdkReport();
            if (playerSdkReportData == null && qkmPlayer.getPlayDat() != null) {
                playerSdkReportData = new JSONObject();
                try {
                    playerSdkReportData.put("playertype", qkmPlayer.getPlayDat().mMediaPlayerType);
                } catch (Throwable errors) {
                    errors.printStackTrace();
                }
            }
        }

        return playerSdkReportData;
    }

    @Override
    public void stop() {
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmPause();
        }
    }

    @Override
    public void prepareAsync() {
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmStart();
        }
    }

    @Override
    public void reset() {
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmReset();
        }
        // The size is zeroed even without a view, so the next onVideoSizeChanged with real
        // dimensions is not dropped as a repeat.
        videoHeight = videoWidth = 0;
    }

    @Override
    public boolean isPlaying() {
        return qkmPlayerView != null ? qkmPlayerView.QkmIsPlaying() : false;
    }

    @Override
    public void seekTo(long msec) {
        if (qkmPlayerView != null) {
            // The SDK's onSeekStart callback notifies the listener.
            qkmPlayerView.QkmSeekTo(msec);
        }
    }

    @Override
    public void release() {
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmRelease();
        }
        videoHeight = videoWidth = 0;
    }

    @Override
    public long getCurrentPosition() {
        return qkmPlayerView != null ? qkmPlayerView.QkmGetCurrentPos() : 0;
    }

    @Override
    public long getDuration() {
        return qkmPlayerView != null ? qkmPlayerView.QkmGetDuration() : 0;
    }

    @Override
    public int getBufferedPercentage() {
        // Returns the last value delivered by onBufferingUpdate, or 0 before initPlayer.
        return qkmPlayerView != null ? mBufferedPercent : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        // TODO 暂不支持
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        // TODO 暂不支持
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmSetVolume(leftVolume);
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmSetLoop(isLooping);
        }
    }

    @Override
    public int getVideoWidth() {
        // Only onVideoSizeChanged updates this, and only while a listener is set, so it stays 0
        // until the first such size callback after a reset or release.
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void onInfo(int i) {
        if (mPlayerEventListener != null) {
            // The SDK supplies a single code, so the listener always receives 1 as the extra
            // value.
            mPlayerEventListener.onInfo(i, 1);
        }
    }

    @Override
    public void onPrepared() {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onPrepared();
        }
    }

    @Override
    public void onRenderStart() {
        if (mPlayerEventListener != null){
            mPlayerEventListener.onFirstFrameStart();
        }
    }

    @Override
    public void onBufferingStart(int i) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onLoadStart(i);
        }
    }

    @Override
    public void onBufferingEnd(int i) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onLoadEnd(i);
        }
    }

    @Override
    public void onSeekStart(int i) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onSeekStart();
        }
    }

    @Override
    public void onSeekLoadComplete(int i) {

    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Stored for getBufferedPercentage and not forwarded to the listener.
        this.mBufferedPercent = percent;
    }

    @Override
    public void onCompletion(boolean looping, int position) {
        // The looping flag and the position are not passed on; the listener only learns that
        // playback completed.
        if (mPlayerEventListener != null){
            mPlayerEventListener.onCompletion();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (mPlayerEventListener != null) {
            // The size is cached only while a listener is attached. A repeated width and height
            // pair is dropped. The aspect-ratio arguments are ignored.
            if (videoWidth == width && videoHeight == height) {
                return;
            }
            videoWidth = width;
            videoHeight = height;
            mPlayerEventListener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onReportPlayData(QkmPlayData qkmPlayData) {

    }

    @Override
    public void onReplay(boolean b) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onReplay(b);
        }
    }

    @Override
    public void onError(int i) {
        if (mPlayerEventListener != null) {
            // The SDK provides only an error code, so the message passed on is an empty string.
            mPlayerEventListener.onError(i, "");
        }
    }

}
