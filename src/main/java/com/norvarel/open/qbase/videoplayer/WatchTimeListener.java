/*
 * Measures on-screen playing time by summing SystemClock.elapsedRealtime segments. A segment opens
 * on first frame, end of buffering, resume and replay. It closes on buffering start, pause,
 * completion, error and destroy. userWatchTimestamps holds the start of the open segment, with 0
 * meaning none is open, and watchTime holds the closed total.
 */
package com.norvarel.open.qbase.videoplayer;

import android.os.SystemClock;

import com.norvarel.open.qbase.videoplayer.core.IMediaPlayerControl;
import com.norvarel.open.qbase.videoplayer.core.SimpleMediaPlayerListener;

public class WatchTimeListener extends SimpleMediaPlayerListener {
    public long watchTime;
    private long userWatchTimestamps;
    private IMediaPlayerControl mediaPlayerControl;

    public WatchTimeListener(IMediaPlayerControl mediaPlayerControl) {
        this.mediaPlayerControl = mediaPlayerControl;
    }

    public void startRecordWatchTime() {
        // If a segment is already open, its start is overwritten, and the time of that segment is
        // lost.
        this.userWatchTimestamps = SystemClock.elapsedRealtime();
    }

    /**
     * 停止计时，并把本段观看时长累加到总观看时长，比如
     * 1、卡顿、缓冲
     * 2、暂停
     */
    public void stopRecordWatchTime() {
        // The 0 check makes repeated stops add nothing, so a pause followed by destroy counts the
        // segment only once.
        if (userWatchTimestamps > 0) {
            watchTime += (SystemClock.elapsedRealtime() - userWatchTimestamps);
            userWatchTimestamps = 0;
        }
    }

    private long getWatchTime() {
        return watchTime;
    }


    /**
     * Example: first frame at 1000 ms and buffering at 4000 add 3000. If buffering ends at 5000, a
     * call at 6000 while playing returns 3000 + 1000 = 4000. When not playing, only the closed
     * total counts, and a null control gives 0.
     */
    public long getUserWatchTime() {
        long userWatchTime;
        if (mediaPlayerControl != null) {
            if (mediaPlayerControl.isPlaying()) {
                userWatchTime = getWatchTimeWhenPlaying();
            } else {
                userWatchTime = getWatchTime();
            }
        } else {
            userWatchTime = 0;
        }
        return userWatchTime;
    }

    @Override
    public void onFirstFrameStart() {
        startRecordWatchTime();
    }

    @Override
    public void onLoadStart(int count) {
        stopRecordWatchTime();
    }

    @Override
    public void onLoadEnd(int duration) {
        startRecordWatchTime();
    }

    @Override
    public void onPerformDestroy(boolean isPlayComplete) {
        stopRecordWatchTime();

    }

    @Override

    public void onMediaPause() {
        stopRecordWatchTime();
    }

    @Override
    public void onResumeStart() {
        startRecordWatchTime();
    }

    @Override
    public void onCompletion() {
        stopRecordWatchTime();
    }

    @Override
    public void onReplay(boolean looper) {
        startRecordWatchTime();
    }

    @Override
    public void onError(int errorCode, String message) {
        stopRecordWatchTime();
    }

    /**
     * 处于播放状态的观看时长计算
     */
    private long getWatchTimeWhenPlaying() {
        if (userWatchTimestamps > 0) {
            return watchTime + (SystemClock.elapsedRealtime() - userWatchTimestamps);
        }
        return watchTime;
    }

}
