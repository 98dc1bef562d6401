/*
 * Shows one video in a frame. play() builds a player and adds its render view beneath the
 * controller: QkPlayer once SoDownLoadManager has the native libraries, otherwise IjkPlayer, which
 * also starts that download. The player calls back through PlayerEventListener, and each callback
 * updates the state flags and fans the event out to a snapshot of the listeners and to the
 * controller. A main-thread task polls the position every 500 ms while the video plays. The flags
 * holdStart, firstFramePending and rendered let a pause or start issued before preparation or
 * before the first frame be reported in order.
 */
package com.norvarel.open.qbase.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.open.qbase.player.SoDownLoadManager;
import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.IMediaIntercept;
import com.norvarel.open.qbase.videoplayer.core.IMediaPlayerListener;
import com.norvarel.open.qbase.videoplayer.core.MediaControl;
import com.norvarel.open.qbase.videoplayer.ijk.IRenderView;
import com.norvarel.open.qbase.videoplayer.ijk.IjkPlayer;
import com.norvarel.open.qbase.videoplayer.player.AbstractPlayer;
import com.norvarel.open.qbase.videoplayer.player.PlayerConfig;
import com.norvarel.open.qbase.videoplayer.player.PlayerEventListener;
import com.norvarel.open.qbase.videoplayer.utils.VideoUrlUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One video on screen: makes a player for each source (the vendor player once its native
 * libraries are downloaded, the ijk player until then), shows its render view scaled by the
 * config's scale mode, lays the controller over it and reports every playback event to the
 * listeners and the controller. A released view keeps its source, so play() starts it again; a
 * destroyed one forgets it.
 */
public class QkVideoView extends FrameLayout implements MediaControl, PlayerEventListener {
    /**
     * Period of progressTask while the video plays: listeners and the controller get a position
     * update twice a second.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    /**
     * Main-looper handler, so progressTask runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IMediaPlayerListener> listeners = new ArrayList<>();
    /**
     * Registered in the constructor ahead of any other listener; getWatchTime() reads its total.
     */
    private final WatchTimeListener watchTimeListener = new WatchTimeListener(this);
    private PlayerConfig playerConfig = new PlayerConfig();
    private AbstractPlayer player;
    private IRenderView renderView;
    private BaseVideoController controller;
    private IMediaIntercept mediaIntercept;
    private Uri videoUri;
    private boolean prepared;
    private boolean playComplete;
    /** Paused before the first frame: the frame is reported when playback starts. */
    private boolean holdStart;
    /** Sent to prepare by play() and not yet prepared. */
    private boolean preparing;
    /**
     * Set when the first frame arrived while the player was not playing; start() reports that
     * frame later.
     */
    private boolean firstFramePending;
    /**
     * True once the first frame of the current player has been reported; start() reports a resume
     * only after this, and releasePlayer() clears it.
     */
    private boolean rendered;
    /**
     * Decided in onPause(): whether onResume() should call start(). It is cleared after one use.
     */
    private boolean resumeOnResume;
    /**
     * Kept across players, so createPlayer() gives each new player the same volume.
     */
    private boolean mute;
    private boolean fullScreen;
    private boolean locked;
    /**
     * Zero until the player reports a size; fitRenderView() does nothing while either is zero.
     */
    private int videoWidth;
    private int videoHeight;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling once playback stops, which ends the chain; start(),
            // onFirstFrameStart() and onReplay() post it again.
            if (!isPlaying()) {
                return;
            }
            long position = getCurrentPosition();
            long duration = getDuration();
            for (IMediaPlayerListener listener : listeners()) {
                listener.updatePlayDuration(position, duration);
            }
            if (controller != null) {
                controller.onMediaProgress(position, duration);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public QkVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        listeners.add(watchTimeListener);
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        // Null falls back to defaults, so later reads need no check. The config reaches a player
        // only when createPlayer() runs.
        this.playerConfig = playerConfig != null ? playerConfig : new PlayerConfig();
    }

    /**
     * Callbacks iterate this copy, so a listener may register another listener during a callback
     * without breaking the loop.
     */
    private List<IMediaPlayerListener> listeners() {
        return new ArrayList<>(listeners);
    }

    private static String pathOf(Uri uri) {
        // A source with the "common" scheme is turned into a path by VideoUrlUtils; any other URI
        // is passed to the player in its string form.
        return "common".equals(uri.getScheme()) ? VideoUrlUtils.convertUrlToPath(uri) : uri.toString();
    }

    private void createPlayer() {
        for (IMediaPlayerListener listener : listeners()) {
            listener.onBeforeInitPlayer();
        }
        SoDownLoadManager soManager = SoDownLoadManager.getInstance();
        // Without the downloaded libraries, the ijk player plays this source while the download
        // starts, so a later createPlayer() can pick QkPlayer.
        if (soManager.playerSoExist()) {
            player = new QkPlayer();
        } else {
            player = new IjkPlayer(getContext());
            soManager.downLoadPlayerSo();
        }
        player.initPlayer(getContext(), playerConfig);
        player.bindVideoView(this);
        // The stored mute flag is applied to every newly built player.
        player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        renderView = player.getRenderView(getContext());
        renderView.bindMediaPlayer(player);
        // Index 0 puts the render view under the controller and any other child. The view fills
        // the frame until fitRenderView() sizes it.
        addView(renderView.getView(), 0, new LayoutParams(-1, -1, Gravity.CENTER));
    }

    private void releasePlayer() {
        // Progress polling stops first, so no report is posted for the player being dropped.
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        if (renderView != null) {
            removeView(renderView.getView());
            renderView = null;
        }
        // Only per-player state is reset; videoUri and playComplete survive, so play() and
        // release()'s listeners still see them.
        prepared = false;
        preparing = false;
        holdStart = false;
        firstFramePending = false;
        rendered = false;
        videoWidth = videoHeight = 0;
    }

    @Override
    public void play() {
        if (videoUri != null) {
            play(videoUri, 0L, false);
        }
    }

    @Override
    public void play(Uri videoUri) {
        play(videoUri, 0L, false);
    }

    @Override
    public void play(Uri videoUri, Long position) {
        play(videoUri, position, false);
    }

    @Override
    public void play(Uri uri, Long position, boolean needReset) {
        if (uri == null) {
            return;
        }
        // The same source is already prepared and no reset was asked for, so it simply resumes
        // from its current position.
        if (!needReset && prepared && uri.equals(videoUri)) {
            start();
            return;
        }
        // A vetoed source is not loaded: listeners hear onInterceptPlay, and the current player,
        // if any, is left as it is.
        if (mediaIntercept != null && mediaIntercept.interceptPrepare(uri)) {
            for (IMediaPlayerListener listener : listeners()) {
                listener.onInterceptPlay();
            }
            return;
        }
        // A player that only preloaded this source is kept.
        if (needReset || player == null || prepared || !uri.equals(videoUri)) {
            releasePlayer();
            createPlayer();
        }
        // Stored before the player call, so getPlayUri() and a later play() compare against the
        // new source.
        videoUri = uri;
        playComplete = false;
        // Marks a prepare in flight, so onPause() can tell when an autoplay should restart on
        // resume.
        preparing = true;
        for (IMediaPlayerListener listener : listeners()) {
            listener.startPrepare(uri);
        }
        if (controller != null) {
            controller.onMediaStartPrepare(uri);
        }
        // Example: retry() at 42000 ms passes that position, and the player starts there. Null, 0
        // or a negative value starts from the beginning.
        if (position != null && position > 0) {
            player.play(pathOf(uri), position);
        } else {
            player.play(pathOf(uri));
        }
    }

    @Override
    public void preLoad(Uri uri) {
        if (uri == null) {
            return;
        }
        // Always builds a fresh player. A following play(uri) without reset keeps it, because it
        // exists, is not yet prepared and has the same source.
        releasePlayer();
        videoUri = uri;
        createPlayer();
        player.preLoad(pathOf(uri));
    }

    @Override
    public void start() {
        if (player == null) {
            return;
        }
        // Any start cancels a pause that was issued before preparation.
        holdStart = false;
        if (!prepared) {
            // Before preparation, the player is told to go on, so it plays as soon as it is
            // prepared.
            player.start();
            return;
        }
        if (playComplete) {
            // A finished video starts over from 0 with a new player.
            replay();
            return;
        }
        if (player.isPlaying()) {
            return;
        }
        // Read before player.start(), because reporting a pending first frame just below sets
        // rendered.
        boolean shown = rendered;
        player.start();
        if (firstFramePending) {
            onFirstFrameStart();
        }
        if (!shown) {
            // The first frame is reported instead, now or when it comes.
            return;
        }
        handler.post(progressTask);
        for (IMediaPlayerListener listener : listeners()) {
            listener.onResumeStart();
        }
        if (controller != null) {
            controller.onMediaPlay();
        }
    }

    @Override
    public void pause() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            // Keeps autoplay from starting.
            holdStart = true;
            player.pause();
            return;
        }
        // Already paused: no second pause event is sent.
        if (!player.isPlaying()) {
            return;
        }
        player.pause();
        handler.removeCallbacks(progressTask);
        for (IMediaPlayerListener listener : listeners()) {
            listener.onMediaPause();
        }
        if (controller != null) {
            controller.onMediaPause();
        }
    }

    /**
     * Stops playback and drops the player; play() starts the source afresh.
     */
    @Override
    public void stop() {
        // pause() runs first, so listeners and the controller hear the pause before the player is
        // dropped.
        pause();
        releasePlayer();
    }

    @Override
    public void reset() {
        // Drops the player silently, sending no onPerformDestroy unlike release(), and also clears
        // the finished flag.
        releasePlayer();
        playComplete = false;
    }

    @Override
    public void release() {
        // With no player there is nothing to release, so onPerformDestroy is sent at most once per
        // player.
        if (player == null) {
            return;
        }
        for (IMediaPlayerListener listener : listeners()) {
            listener.onPerformDestroy(playComplete);
        }
        releasePlayer();
    }

    @Override
    public void destroy() {
        release();
        detachMediaControl();
        // Once the source is forgotten, play() does nothing until a new source is given.
        videoUri = null;
        playComplete = false;
    }

    public void onPause() {
        for (IMediaPlayerListener listener : listeners()) {
            listener.onMediaOnPause();
        }
        // Computed before pause(), which may set holdStart. A video that is playing, or preparing
        // with autoplay still wanted, resumes later; one paused before preparation stays paused.
        resumeOnResume = isPlaying() || (preparing && !holdStart);
        pause();
    }

    public void onResume() {
        for (IMediaPlayerListener listener : listeners()) {
            listener.onMediaOnResume();
        }
        if (resumeOnResume) {
            resumeOnResume = false;
            start();
        }
    }

    public void onDestroy() {
        destroy();
    }

    @Override
    public void retry() {
        if (videoUri != null) {
            // Restarts from the position reached, using a fresh player.
            play(videoUri, getCurrentPosition(), true);
        }
    }

    @Override
    public void replay() {
        if (videoUri != null) {
            play(videoUri, 0L, true);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPlayComplete() {
        return playComplete;
    }

    @Override
    public Uri getPlayUri() {
        return videoUri;
    }

    @Override
    public AbstractPlayer getMediaPlayer() {
        return player;
    }

    @Override
    public long getDuration() {
        // Returns 0 until the video is prepared, which keeps getProgress() at 0 until then.
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getWatchTime() {
        return watchTimeListener.getUserWatchTime();
    }

    @Override
    public int getProgress() {
        long duration = getDuration();
        // Multiplies before dividing, in long arithmetic. Example: 30000 ms of 120000 gives
        // 3000000 / 120000 = 25. A duration of 0 returns 0 without dividing.
        return duration > 0 ? (int) (getCurrentPosition() * 100 / duration) : 0;
    }

    @Override
    public int getBufferPercentage() {
        return player != null ? player.getBufferedPercentage() : 0;
    }

    @Override
    public void seekTo(long pos) {
        // Seeks made before preparation are dropped, not queued.
        if (player != null && prepared) {
            player.seekTo(pos);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        mute = isMute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void toggleFullScreen() {
        // Only the flag changes and listeners are told; any layout change is up to them.
        fullScreen = !fullScreen;
        for (IMediaPlayerListener listener : listeners()) {
            listener.onFullScreenChange(fullScreen);
        }
    }

    @Override
    public void setLock(boolean lock) {
        locked = lock;
    }

    @Override
    public boolean getLockState() {
        return locked;
    }

    @Override
    public void attachMediaControl(BaseVideoController mediaController) {
        // Only one controller is attached at a time: the old one leaves its parent first.
        detachMediaControl();
        controller = mediaController;
        // A view can have only one parent, so the controller is taken out of its earlier one
        // before being added.
        if (controller.getParent() != null) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        // The controls go into the controller's own container when it supplies one, otherwise over
        // the video. The two -1 values are MATCH_PARENT for width and height.
        ViewGroup attachView = controller.getControlAttachView();
        (attachView != null ? attachView : this).addView(controller, -1, -1);
        controller.setMediaControl(this);
    }

    @Override
    public void detachMediaControl() {
        if (controller != null && controller.getParent() != null) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        controller = null;
    }

    @Override
    public void addMediaPlayerListener(IMediaPlayerListener mediaPlayerListener) {
        // Null and duplicate listeners are ignored, so each listener gets each event once.
        if (mediaPlayerListener != null && !listeners.contains(mediaPlayerListener)) {
            listeners.add(mediaPlayerListener);
        }
    }

    @Override
    public void addMediaPlayerListeners(List<IMediaPlayerListener> mediaPlayerListeners) {
        for (IMediaPlayerListener listener : mediaPlayerListeners) {
            addMediaPlayerListener(listener);
        }
    }

    @Override
    public List<IMediaPlayerListener> getMediaPlayerListeners() {
        // Returns the live list, not a copy: changes made through it change who is notified.
        return listeners;
    }

    @Override
    public void setMediaIntercept(IMediaIntercept mediaIntercept) {
        this.mediaIntercept = mediaIntercept;
    }

    /**
     * Each source has one definition here, so there are none to choose from.
     */
    @Override
    public LinkedHashMap<String, String> getDefinitionData() {
        // Returns a new empty map on each call.
        return new LinkedHashMap<>();
    }

    @Override
    public void switchDefinition(String definition) {
    }

    // ---- events of the player ----

    @Override
    public void onPrepared() {
        prepared = true;
        preparing = false;
        for (IMediaPlayerListener listener : listeners()) {
            listener.onPrepared();
        }
        if (controller != null) {
            controller.onMediaPrepared();
        }
        // A pause issued before preparation wins over autoplay: the player is paused as soon as it
        // is prepared.
        if (holdStart && player != null) {
            player.pause();
        }
    }

    @Override
    public void onFirstFrameStart() {
        // A frame that arrives while paused is held back, so listeners never hear a start while
        // the video is stopped.
        if (!isPlaying()) {
            firstFramePending = true;
            return;
        }
        firstFramePending = false;
        rendered = true;
        // Removing the task before posting keeps a single progress chain even if one was already
        // running.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        for (IMediaPlayerListener listener : listeners()) {
            listener.onFirstFrameStart();
        }
        if (controller != null) {
            controller.onMediaPlay();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        if (mediaIntercept != null && mediaIntercept.interceptMediaInfo(what)) {
            return;
        }
        for (IMediaPlayerListener listener : listeners()) {
            listener.onInfo(what, extra);
        }
    }

    @Override
    public void onLoadStart(int what) {
        for (IMediaPlayerListener listener : listeners()) {
            listener.onLoadStart(what);
        }
        if (controller != null) {
            // The controller also gets the buffered percentage at that moment.
            controller.onMediaBufferStart(getBufferPercentage());
        }
    }

    @Override
    public void onLoadEnd(int what) {
        for (IMediaPlayerListener listener : listeners()) {
            listener.onLoadEnd(what);
        }
        if (controller != null) {
            controller.onMediaBufferEnd(getBufferPercentage());
        }
    }

    @Override
    public void onSeekStart() {
        for (IMediaPlayerListener listener : listeners()) {
            listener.onSeekStart();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // Either size may become known first, so fitting is retried on both changes.
        fitRenderView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitRenderView();
    }

    /**
     * Scale mode 1 fills the view and crops the video; 0 fits the whole video inside the view.
     */
    private void fitRenderView() {
        if (renderView == null || videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1080x1920 view and a 1920x1080 video give scaleX 0.5625 and scaleY about
        // 1.778. Mode 0 takes the smaller, giving 1080x608; mode 1 takes the larger, giving
        // 3413x1920, centred and cropped by the frame.
        float scaleX = (float) getWidth() / videoWidth;
        float scaleY = (float) getHeight() / videoHeight;
        float scale = playerConfig.scaleMode == 1 ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        renderView.getView().setLayoutParams(new LayoutParams(Math.round(videoWidth * scale),
                Math.round(videoHeight * scale), Gravity.CENTER));
    }

    @Override
    public void onCompletion() {
        // Once this is set, start() replays the video.
        playComplete = true;
        handler.removeCallbacks(progressTask);
        long duration = getDuration();
        for (IMediaPlayerListener listener : listeners()) {
            // A last update at the full duration, so listeners reach 100 % even if the final poll
            // came earlier.
            listener.updatePlayDuration(duration, duration);
            listener.onCompletion();
        }
        if (controller != null) {
            controller.onMediaCompletion();
        }
    }

    @Override
    public void onReplay(boolean looper) {
        // Loop restart: the flag is cleared so start() does not replay, and progress polling
        // resumes.
        playComplete = false;
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        for (IMediaPlayerListener listener : listeners()) {
            listener.onReplay(looper);
        }
    }

    @Override
    public void onError(int what, String message) {
        handler.removeCallbacks(progressTask);
        // The view is no longer prepared, so seekTo and getDuration stop using the failed player;
        // retry() builds a new one.
        prepared = false;
        preparing = false;
        for (IMediaPlayerListener listener : listeners()) {
            listener.onError(what, message);
        }
        if (controller != null) {
            controller.onMediaError(what, message);
        }
    }
}
