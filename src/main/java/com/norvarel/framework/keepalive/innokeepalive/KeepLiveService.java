/*
 * When ActivityHelper reports music mode, the first start builds a static AudioTrack of
 * zero-filled 16-bit mono PCM at 8000 Hz, loops it endlessly at volume zero, and keeps it until
 * onDestroy releases it. The job, daemon and receiver classes all call start, and every start
 * returns START_STICKY so the system recreates the service after stopping it.
 */
package com.norvarel.framework.keepalive.innokeepalive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.IBinder;

/**
 * The keep-alive service: in music mode it plays silence in a loop, and it asks to be restarted
 * whenever the system stops it.
 */
public class KeepLiveService extends Service {
    private AudioTrack silence;

    public static void start(Context context) {
        context.startService(new Intent(context, KeepLiveService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check keeps a repeated start from building a second track.
        if (ActivityHelper.isMusicMode() && silence == null) {
            int rate = 8000;
            // getMinBufferSize returns a negative code on error, so each size below goes through
            // Math.max to keep at least one 2-byte frame.
            int size = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            silence = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2), AudioTrack.MODE_STATIC);
            silence.write(new byte[Math.max(size, 2)], 0, Math.max(size, 2));
            // The loop end is in frames of 2 bytes each; for example, a 640-byte buffer loops
            // frames 0 to 320, and a loop count of -1 repeats forever.
            silence.setLoopPoints(0, Math.max(size, 2) / 2, -1);
            silence.setVolume(0f);
            silence.play();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (silence != null) {
            silence.release();
            silence = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
