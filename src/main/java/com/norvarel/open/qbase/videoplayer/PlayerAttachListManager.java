/*
 * Manages a small pool of QkVideoView players with one focused view, and every IMediaPlayerControl
 * call is forwarded to that view. preLoad fills the pool up to maxVideoSize with views preparing
 * upcoming URIs, and after that reuses an unbound view or the non-focused view nearest the head.
 * changToNewUri moves focus to the pooled view already holding the new URI, or to a reused or new
 * view, and records that URI. attachView places the focused view into a container, and go plays
 * the recorded URI from the start. onPause, releaseLoseFocusVideo and releaseAllVideo free the
 * non-focused players.
 */
package com.norvarel.open.qbase.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.norvarel.open.qbase.R;
import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.IMediaIntercept;
import com.norvarel.open.qbase.videoplayer.core.IMediaPlayerControl;
import com.norvarel.open.qbase.videoplayer.core.IMediaPlayerListener;
import com.norvarel.open.qbase.videoplayer.player.AbstractPlayer;
import com.norvarel.open.qbase.videoplayer.player.PlayerConfig;
import com.norvarel.platform.log.LogUtils;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;

public class PlayerAttachListManager implements IMediaPlayerControl {

    /**
     * The focused player; it starts as the pool's first entry and is swapped by changToNewUri, and
     * the delegating methods below act only on it.
     */
    private QkVideoView mQkVideoView;
    private PlayerConfig playConfig = null;
    private ViewGroup parentView = null;
    private Uri currentUri;
    private int maxVideoSize;
    /**
     * Pool of every player created, focused one included. Entries are never removed, only moved to
     * the tail when reused, so its size never drops and the size checks cap growth at
     * maxVideoSize.
     */
    private ArrayDeque<QkVideoView> arrayDeque;
    private Context context;

    /**
     * Pool size is 3 by default; the focused view counts toward it, so two more views can be
     * preloaded before reuse starts.
     */
    public PlayerAttachListManager(Context context) {
        this.context = context;
        mQkVideoView = new QkVideoView(context);
        mQkVideoView.setId(R.id.video_view);
        maxVideoSize = 3;
        arrayDeque = new ArrayDeque<>(maxVideoSize);
        arrayDeque.addFirst(mQkVideoView);
    }

    /**
     * A dequeSize of 1 or less leaves the pool already full, so preLoad and changToNewUri only
     * reuse existing views.
     */
    public PlayerAttachListManager(Context context, int dequeSize) {
        this.context = context;
        mQkVideoView = new QkVideoView(context);
        mQkVideoView.setId(R.id.video_view);
        maxVideoSize = dequeSize;
        arrayDeque = new ArrayDeque<>(maxVideoSize);
        arrayDeque.addFirst(mQkVideoView);
    }


    @Override
    public void start() {
        if (mQkVideoView != null) {
            mQkVideoView.start();
        }
    }

    @Override
    public void pause() {
        if (mQkVideoView != null) {
            mQkVideoView.pause();
        }
    }

    @Override
    public void stop() {
        if (mQkVideoView != null) {
            mQkVideoView.stop();
        }

    }

    @Override
    public void reset() {
        if (mQkVideoView != null) {
            mQkVideoView.reset();
        }
    }

    @Override
    public int getProgress() {
        if (mQkVideoView != null) {
            return mQkVideoView.getProgress();
        }
        return 0;
    }

    @Override
    public void release() {
        // Besides releasing the player, this detaches the attached controller, so
        // attachMediaControl is needed again before reuse.
        if (mQkVideoView != null) {
            mQkVideoView.release();
            mQkVideoView.detachMediaControl();
        }
    }

    @Override
    public boolean isPlaying() {
        return mQkVideoView != null?mQkVideoView.isPlaying():false;
    }

    @Override
    public boolean isPrepared() {
        return mQkVideoView != null?mQkVideoView.isPrepared():false;
    }

    @Override
    public boolean isPlayComplete() {
        return mQkVideoView != null?mQkVideoView.isPlayComplete():false;
    }

    @Override
    public long getDuration() {
        return mQkVideoView != null?mQkVideoView.getDuration():0;
    }

    @Override
    public long getCurrentPosition() {
        return mQkVideoView != null?mQkVideoView.getCurrentPosition():0;
    }

    @Override
    public long getWatchTime() {
        return mQkVideoView != null?mQkVideoView.getWatchTime():0;
    }

    @Override
    public void seekTo(long pos) {
        if (mQkVideoView != null) {
            mQkVideoView.seekTo(pos);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (mQkVideoView != null) {
            mQkVideoView.setMute(isMute);
        }
    }

    @Override
    public void play(Uri videoUri, Long position) {
        if (mQkVideoView != null) {
            mQkVideoView.play(videoUri, position);
        }
    }

    @Override
    public void destroy() {
        // Only the focused view is destroyed and removed, and only from the container last given
        // to attachView.
        if (mQkVideoView != null) {
            mQkVideoView.destroy();
        }
        if(parentView != null){
            parentView.removeView(mQkVideoView);
        }
    }

    @Override
    public void play() {
        if (mQkVideoView != null) {
            mQkVideoView.play();
        }
    }

    @Override
    public void play(Uri videoUri) {
        if (mQkVideoView != null) {
            mQkVideoView.play(videoUri);
        }
    }

    @Override
    public void preLoad(Uri videoUri) {
        if (videoUri != null) {
            // Example with size 3 and pool [A focused, B with u1, C with u2]: no view is unbound,
            // so B, the first non-focused one, is moved to the tail giving [A, C, B] and preloads
            // u3; the next full preload then takes C.
            if (arrayDeque.size() >= maxVideoSize) {
                //找到空的view,不绑定uri的对象
                QkVideoView qkVideoView = null;
                for (QkVideoView iqkVideoView : arrayDeque) {
                    // An unbound view is taken first and keeps its position in the pool.
                    if (iqkVideoView.getVideoUri() == null) {
                        qkVideoView = iqkVideoView;
                        break;
                    }
                }
                //如果没有空的qkview,复用非定焦播放器
                if (qkVideoView == null) {
                    for (QkVideoView iterqkVideoView : arrayDeque) {
                        if (!iterqkVideoView.equals(mQkVideoView)) {
                            qkVideoView = iterqkVideoView;
                            break;
                        }
                    }
                    if (qkVideoView != null) {
                        arrayDeque.remove(qkVideoView);
                        arrayDeque.addLast(qkVideoView);
                    }
                }
                //预加载
                if (qkVideoView != null) {
                    // If playerConfig was never called, the view keeps its existing config.
                    if(playConfig != null){
                        qkVideoView.setPlayerConfig(playConfig);
                    }
                    qkVideoView.preLoad(videoUri);
                }
            } else {         //没有达到最大外循环队列的大小才会调用
                // Below capacity a new view is always created, even if an unbound one exists in
                // the pool.
                QkVideoView qkVideoView = new QkVideoView(context);
                qkVideoView.setId(R.id.video_view);
                if(playConfig != null){
                    qkVideoView.setPlayerConfig(playConfig);
                }
                qkVideoView.preLoad(videoUri);
                arrayDeque.addLast(qkVideoView);
            }
        }
    }

    @Override
    public int getBufferPercentage() {
        return mQkVideoView.getBufferPercentage();
    }

    @Override
    public boolean isFullScreen() {
        return mQkVideoView.isFullScreen();
    }

    @Override
    public void toggleFullScreen() {
         mQkVideoView.toggleFullScreen();
    }

    @Override
    public void setLock(boolean isLocked) {
        mQkVideoView.setLock(isLocked);
    }

    @Override
    public boolean getLockState() {
       return mQkVideoView.getLockState();
    }

    /**
     * The stored config reaches views only when preLoad or changToNewUri prepares them, not views
     * already set up.
     */
    public void playerConfig(PlayerConfig builder){
        playConfig = builder;
    }

    @Override
    public void play(Uri videoUri, Long position, boolean isAdd) {
            mQkVideoView.play(videoUri, position, isAdd);
    }

    @Override
    public void attachMediaControl(BaseVideoController baseVideoController) {
        mQkVideoView.attachMediaControl(baseVideoController);
    }

    @Override
    public void detachMediaControl() {
           mQkVideoView.detachMediaControl();
    }

    @Override
    public void addMediaPlayerListener(IMediaPlayerListener iMediaPlayerListener) {
        mQkVideoView.addMediaPlayerListener(iMediaPlayerListener);
    }

    @Override
    public void addMediaPlayerListeners(List<IMediaPlayerListener> iMediaPlayerListeners) {
        mQkVideoView.addMediaPlayerListeners(iMediaPlayerListeners);
    }

    @Override
    public List<IMediaPlayerListener> getMediaPlayerListeners() {
        return mQkVideoView.getMediaPlayerListeners();
    }

    public PlayerAttachListManager attachView(ViewGroup vg) {
        parentView = vg;
        // Children are scanned from the end so removing one does not shift the indexes still to
        // visit; every QkVideoView child is dropped, not just this manager's.
        for (int i = vg.getChildCount() - 1; i >= 0; i--) {
            View childAt = vg.getChildAt(i);
            if (childAt instanceof QkVideoView) {
                vg.removeView(childAt);
            }
        }
        // A View can have only one parent, so the focused view is detached from wherever it sits
        // before being added here.
        ViewParent videoPaent = mQkVideoView.getParent();
        ViewGroup pg = (ViewGroup) videoPaent;
        if (pg != null) {
            pg.removeView(mQkVideoView);
        }
        // Width and height of -1 are MATCH_PARENT, so the player fills the container.
        parentView.addView(mQkVideoView, -1, -1);
        return this;
    }

    @Override
    public void setMediaIntercept(IMediaIntercept mediaIntercept) {
        mQkVideoView.setMediaIntercept(mediaIntercept);
    }

    @Override
    public void replay() {
         mQkVideoView.replay();
    }

    @Override
    public LinkedHashMap<String, String> getDefinitionData() {
        return null;
    }

    @Override
    public void switchDefinition(String definition) {

    }

    @Override
    public Uri getPlayUri() {
        return null;
    }

    @Override
    public AbstractPlayer getMediaPlayer() {
        return null;
    }

    @Override
    public void retry() {
        mQkVideoView.retry();
    }

    public void onPause(){
        if(mQkVideoView != null){
            mQkVideoView.onPause();
        }
        releaseLoseFocusVideo();
    }

    public void onResume(){
        mQkVideoView.onResume();
    }

    public void onDestroy(){
        // Destroys every pooled view but leaves them in the pool and in their parents.
        for (QkVideoView k : arrayDeque){
            k.destroy();
        }
    }

    /**
     * Example with full pool [A focused on u1, B with u2, C with u3]: changToNewUri(u2) destroys A
     * and focuses B. For a URI no view holds, the first view without a URI is taken; otherwise the
     * head of the pool is destroyed and reused, and below capacity a new view is appended.
     */
    public void changToNewUri(Uri newUri){
        if(newUri != null){
            if(mQkVideoView != null){
                mQkVideoView.destroy();
            }

            for (QkVideoView dk : arrayDeque){
                if(newUri.equals(dk.getVideoUri())){
                    mQkVideoView = dk;
                    LogUtils.d("队列中存在->" + newUri.toString());
                    break;
                }
            }

            if(!(mQkVideoView != null && newUri.equals(mQkVideoView.getVideoUri()))){
                //如果当前的大小大于等于外部设置的大小，否则生成新的播放器
                if(arrayDeque.size() >= maxVideoSize){
                    mQkVideoView = null;
                    for(QkVideoView dk : arrayDeque){
                        if(dk.getVideoUri() == null){
                            mQkVideoView = dk;
                            break;
                        }
                    }

                    if(mQkVideoView == null){
                        mQkVideoView = arrayDeque.peekFirst();
                        mQkVideoView.destroy();
                    }
                }else {
                    mQkVideoView = new QkVideoView(context);
                    mQkVideoView.setId(R.id.video_view);
                    arrayDeque.addLast(mQkVideoView);
                }
            }
            mQkVideoView.setPlayerConfig(playConfig);
            // The new URI is only recorded here; nothing plays until go is called.
            currentUri = newUri;
        }
    }

    public void releaseLoseFocusVideo(){
        for (QkVideoView k : arrayDeque){
            // Reference comparison singles out the focused view so only the others are released.
            if(k != mQkVideoView){
                k.release();
            }
        }
    }

    public void releaseAllVideo(){
        for (QkVideoView k : arrayDeque){
            if(k != mQkVideoView){
                k.release();
            }else {
                k.destroy();
                // The focused view is destroyed and removed from whatever parent it has, not just
                // the attachView container.
                ViewGroup p = (ViewGroup) k.getParent();
                if(p != null){
                    p.removeView(k);
                }
            }
        }
    }

    public void go(){
        if(mQkVideoView != null && currentUri != null){
            // Plays the URI recorded by changToNewUri from position 0; before any URI is recorded
            // this does nothing.
            mQkVideoView.play(currentUri, 0l, false);
        }
    }
}
