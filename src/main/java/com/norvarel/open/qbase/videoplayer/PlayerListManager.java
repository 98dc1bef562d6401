/*
 * Holds at most one current QkVideoView and forwards every IMediaPlayerControl call to it, plus
 * the lifecycle hooks onPause, onResume and onDestroy. Each forwarder first checks that a view is
 * attached. With none, commands do nothing and queries return false, 0 or null.
 * setCurrentVideoView is the only way to attach a view, and it destroys the previous view when a
 * different one is passed in. destroy clears the reference, after which every call is a no-op
 * until a new view is set.
 */
package com.norvarel.open.qbase.videoplayer;

import android.net.Uri;

import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.IMediaIntercept;
import com.norvarel.open.qbase.videoplayer.core.IMediaPlayerControl;
import com.norvarel.open.qbase.videoplayer.core.IMediaPlayerListener;
import com.norvarel.open.qbase.videoplayer.player.AbstractPlayer;

import java.util.LinkedHashMap;
import java.util.List;

public class PlayerListManager implements IMediaPlayerControl {
    /**
     * The single view that all calls are routed to. It is null before the first
     * setCurrentVideoView and after destroy.
     */
    private QkVideoView qkVideoView;

    public PlayerListManager() {
    }


    @Override
    public void start() {
        // Like every command below, this is skipped without notice when no view is attached, so a
        // caller cannot tell a dropped call from a performed one.
        if (qkVideoView != null) {
            qkVideoView.start();
        }
    }

    @Override
    public void pause() {
        if (qkVideoView != null) {
            qkVideoView.pause();
        }
    }

    @Override
    public void stop() {
        if (qkVideoView != null) {
            qkVideoView.stop();
        }
    }

    @Override
    public void reset() {
        if (qkVideoView != null) {
            qkVideoView.reset();
        }
    }

    @Override
    public void release() {
        if (qkVideoView != null) {
            qkVideoView.release();
        }
    }

    @Override
    public void destroy() {
        if (qkVideoView != null) {
            qkVideoView.destroy();
            // Clearing the field after destroying the view makes later calls no-ops instead of
            // reaching a destroyed view.
            qkVideoView = null;
        }
    }

    @Override
    public boolean isPlaying() {
        // With no view, queries fall back to neutral values: false here, 0 for duration, position,
        // watch time, progress and buffer percentage, and null for object results.
        return qkVideoView != null ? qkVideoView.isPlaying() : false;
    }

    @Override
    public boolean isPrepared() {
        return qkVideoView != null ? qkVideoView.isPrepared() : false;
    }

    @Override
    public Uri getPlayUri() {
        return qkVideoView != null ? qkVideoView.getPlayUri() : null;
    }

    @Override
    public AbstractPlayer getMediaPlayer() {
        return qkVideoView != null ? qkVideoView.getMediaPlayer() : null;
    }

    @Override
    public boolean isPlayComplete() {
        return qkVideoView != null ? qkVideoView.isPlayComplete() : false;
    }

    @Override
    public long getDuration() {
        return qkVideoView != null ? qkVideoView.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return qkVideoView != null ? qkVideoView.getCurrentPosition() : 0;
    }

    @Override
    public long getWatchTime() {
        return qkVideoView != null ? qkVideoView.getWatchTime() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (qkVideoView != null) {
            qkVideoView.seekTo(pos);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (qkVideoView != null) {
            qkVideoView.setMute(isMute);
        }
    }

    @Override
    public void play(Uri videoUri, Long position) {
        if (qkVideoView != null) {
            qkVideoView.play(videoUri, position);
        }
    }

    @Override
    public int getProgress() {
        if (qkVideoView != null) {
            return qkVideoView.getProgress();
        }
        return 0;
    }

    @Override
    public void play(Uri videoUri, Long position, boolean needReset) {
        if (qkVideoView != null) {
            qkVideoView.play(videoUri, position, needReset);
        }
    }

    @Override
    public void play() {
        if (qkVideoView != null) {
            qkVideoView.play();
        }
    }

    @Override
    public void play(Uri videoUri) {
        if (qkVideoView != null) {
            qkVideoView.play(videoUri);
        }
    }

    @Override
    public void preLoad(Uri videoUri) {
        if (qkVideoView != null) {
            qkVideoView.preLoad(videoUri);
        }
    }

    @Override
    public int getBufferPercentage() {
        return qkVideoView != null ? qkVideoView.getBufferPercentage() : 0;
    }

    @Override
    public boolean isFullScreen() {
        return qkVideoView != null ? qkVideoView.isFullScreen() : false;
    }

    @Override
    public void toggleFullScreen() {
        if (qkVideoView != null) {
            qkVideoView.toggleFullScreen();
        }
    }

    @Override
    public void setLock(boolean lock) {
        if (qkVideoView != null) {
            qkVideoView.setLock(lock);
        }
    }

    @Override
    public boolean getLockState() {
        if (qkVideoView != null) {
            return qkVideoView.getLockState();
        }
        return false;
    }

    @Override
    public void attachMediaControl(BaseVideoController mediaController) {
        if (qkVideoView != null) {
            qkVideoView.attachMediaControl(mediaController);
        }
    }

    @Override
    public void detachMediaControl() {
        if (qkVideoView != null) {
            qkVideoView.detachMediaControl();
        }
    }

    @Override
    public void addMediaPlayerListener(IMediaPlayerListener mediaPlayerListener) {
        if (qkVideoView != null) {
            qkVideoView.addMediaPlayerListener(mediaPlayerListener);
        }
    }

    @Override
    public void addMediaPlayerListeners(List<IMediaPlayerListener> mediaPlayerListener) {
        if (qkVideoView != null) {
            qkVideoView.addMediaPlayerListeners(mediaPlayerListener);
        }
    }

    @Override
    public List<IMediaPlayerListener> getMediaPlayerListeners() {
        if (qkVideoView != null) {
            return qkVideoView.getMediaPlayerListeners();
        }
        // With no view this returns null rather than an empty list, so callers must check before
        // iterating.
        return null;
    }

    @Override
    public void setMediaIntercept(IMediaIntercept mediaIntercept) {
        if (qkVideoView != null) {
            qkVideoView.setMediaIntercept(mediaIntercept);
        }
    }

    @Override
    public void retry() {
        if (qkVideoView != null) {
            qkVideoView.retry();
        }
    }

    @Override
    public void replay() {
        if (qkVideoView != null) {
            qkVideoView.replay();
        }
    }

    @Override
    public LinkedHashMap<String, String> getDefinitionData() {
        // Returns null, not an empty map, when no view is attached.
        return qkVideoView != null ? qkVideoView.getDefinitionData() : null;
    }

    @Override
    public void switchDefinition(String definition) {
        if (qkVideoView != null) {
            qkVideoView.switchDefinition(definition);
        }
    }


    /**
     * These lifecycle hooks are not part of IMediaPlayerControl. They forward to the view's own
     * onPause, onResume and onDestroy.
     */
    public void onPause() {
        if (qkVideoView != null) {
            qkVideoView.onPause();
        }
    }

    public void onResume() {
        if (qkVideoView != null) {
            qkVideoView.onResume();
        }
    }

    public void onDestroy() {
        if (qkVideoView != null) {
            // Unlike destroy, this keeps the reference, so later calls still reach the same view.
            qkVideoView.onDestroy();
        }
    }

    public void setCurrentVideoView(QkVideoView qkVideoView) {
        // This is an identity comparison. Passing the view that is already attached leaves it
        // untouched, while any other value, including null, first destroys the attached view.
        // Example: attach A, then attach B, and A is destroyed while B becomes current. Attach B
        // again, and nothing is destroyed.
        if (qkVideoView != this.qkVideoView) {
            destroy();
        }
        this.qkVideoView = qkVideoView;
    }

    /**
     * Returns null when no view is attached.
     */
    public QkVideoView getCurrentVideoView() {
        return qkVideoView;
    }


}
