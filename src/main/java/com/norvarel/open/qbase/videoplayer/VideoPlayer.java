/*
 * Drives one QkVideoView that can move between containers. Each play() copies the options into a
 * fresh PlayerConfig and reloads the source with a new player. A StateForwarder registered at
 * construction turns the view's listener events into PlayerStateListener calls. It reads the
 * listener field at event time, so setPlayerListener can be called before or after play.
 */
package com.norvarel.open.qbase.videoplayer;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.PlayerStateListener;
import com.norvarel.open.qbase.videoplayer.core.SimpleMediaPlayerListener;
import com.norvarel.open.qbase.videoplayer.option.PlayerOptions;
import com.norvarel.open.qbase.videoplayer.player.PlayerConfig;

/**
 * One video view that moves between containers: set the options, the source, the controller and
 * the listener, then attachTo(container).play().
 */
public class VideoPlayer {
    private final QkVideoView videoView;
    /**
     * Defaults from an empty builder, used until setOptions() is called.
     */
    private PlayerOptions options = new PlayerOptions.Builder().build();
    private Uri dataSource;
    private PlayerStateListener playerListener;

    public VideoPlayer(Activity activity) {
        videoView = new QkVideoView(activity);
        // Registered once for the life of this object; it looks up playerListener at each event,
        // so the listener can be swapped at any time.
        videoView.addMediaPlayerListener(new StateForwarder());
    }

    public void setOptions(PlayerOptions options) {
        this.options = options;
    }

    /**
     * A new source stops the current one: its listener hears onStopped(true).
     */
    public void setDataSource(Uri source) {
        // Sent only when the view holds a player. The view itself is left untouched until the next
        // play() loads the new source.
        if (playerListener != null && videoView.getMediaPlayer() != null) {
            playerListener.onStopped(true);
        }
        dataSource = source;
    }

    public void setController(BaseVideoController controller) {
        videoView.attachMediaControl(controller);
    }

    public void setPlayerListener(PlayerStateListener listener) {
        playerListener = listener;
    }

    public VideoPlayer attachTo(ViewGroup container) {
        // Re-attaching to the same container does nothing. Otherwise the view leaves its old
        // parent first, since a view has only one, and then fills the new container.
        if (videoView.getParent() != container) {
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            container.addView(videoView, -1, -1);
        }
        return this;
    }

    /**
     * Plays the source from its start; without autoplay it stops once prepared until resume().
     */
    public void play() {
        // A new config on every play: only looping and scale mode come from the options, and the
        // other fields keep PlayerConfig's defaults.
        PlayerConfig config = new PlayerConfig();
        config.isLooping = options.looping;
        config.scaleMode = options.scaleMode;
        videoView.setPlayerConfig(config);
        videoView.setMute(options.mute);
        // needReset true builds a new player even for the same source, so it is initialised with
        // this config and starts at 0.
        videoView.play(dataSource, 0L, true);
        // Issued while the player is still preparing, so QkVideoView sets holdStart and pauses as
        // soon as the video is prepared; resume() clears that.
        if (!options.autoPlay) {
            videoView.pause();
        }
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.start();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void release() {
        videoView.release();
    }

    public void destroy() {
        videoView.destroy();
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    /** Tells the current PlayerStateListener what the video view reports. */
    private class StateForwarder extends SimpleMediaPlayerListener {
        @Override
        public void startPrepare(Uri videoUri) {
            if (playerListener != null) {
                playerListener.onPrepare(videoUri);
            }
        }

        @Override
        public void onFirstFrameStart() {
            // A start is reported once per player, at its first shown frame. For a video paused
            // before then, that is when resume() starts it.
            if (playerListener != null) {
                playerListener.onStart();
            }
        }

        @Override
        public void updatePlayDuration(long currentDuration, long videoDuration) {
            if (playerListener != null) {
                playerListener.onProgress(currentDuration, videoDuration);
            }
        }

        @Override
        public void onMediaPause() {
            if (playerListener != null) {
                playerListener.onPause();
            }
        }

        @Override
        public void onResumeStart() {
            if (playerListener != null) {
                playerListener.onResume();
            }
        }

        @Override
        public void onLoadStart(int what) {
            if (playerListener != null) {
                // 1 means buffering began, and 0 that it ended.
                playerListener.onBuffering(1);
            }
        }

        @Override
        public void onLoadEnd(int what) {
            if (playerListener != null) {
                playerListener.onBuffering(0);
            }
        }

        @Override
        public void onCompletion() {
            if (playerListener != null) {
                playerListener.onCompletion();
            }
        }

        /** A looping source plays on after its completion: the listener hears it as a resume. */
        @Override
        public void onReplay(boolean looper) {
            if (playerListener != null) {
                playerListener.onResume();
            }
        }

        @Override
        public void onFullScreenChange(boolean fullscreen) {
            if (playerListener != null) {
                // 1 is full screen, 0 normal.
                playerListener.onScreenModeChanged(fullscreen ? 1 : 0);
            }
        }

        @Override
        public void onInterceptPlay() {
            if (playerListener != null) {
                playerListener.onInterrupted();
            }
        }

        @Override
        public void onError(int errCode, String msg) {
            if (playerListener != null) {
                playerListener.onError(errCode, msg);
            }
        }

        @Override
        public void onPerformDestroy(boolean isPlayComplete) {
            if (playerListener != null) {
                // Release reports a stop not caused by a source change, then the release itself.
                playerListener.onStopped(false);
                playerListener.onRelease();
            }
        }
    }
}
