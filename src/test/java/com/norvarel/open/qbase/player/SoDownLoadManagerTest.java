package com.norvarel.open.qbase.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.backend.PlayerApi;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.qbase.videoplayer.QkPlayer;
import com.norvarel.open.qbase.videoplayer.QkVideoView;
import com.norvarel.open.qbase.videoplayer.ijk.IjkPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * The player's native libraries: the first video view starts their download from the provider's
 * URL, a file whose md5 is not the provider's is refused, and once the right one is served a
 * retry installs it and later views play on the vendor player.
 */
public class SoDownLoadManagerTest extends AppTestBase {

    @Test
    public void downloadsRefusesMismatchAndInstalls() throws Exception {
        // A fresh manager and no zip left cached by an earlier test of this process.
        Field instance = SoDownLoadManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        SpUtils.getDefault().putString("key_player_so_zip_path", "");
        PlayerApi.publish(backend, "another build".getBytes(StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri video = Uri.parse(backend.url() + "/v/1.mp4");

        QkVideoView first = new QkVideoView(activity);
        first.play(video);
        assertTrue(first.getMediaPlayer() instanceof IjkPlayer);
        waitFor(() -> PlayerApi.downloads(backend).get() == 1);
        Thread.sleep(500);
        assertFalse(SoDownLoadManager.getInstance().playerSoExist());

        PlayerApi.publish(backend, PlayerApi.librariesZip());
        waitFor(() -> SoDownLoadManager.getInstance().playerSoExist());
        assertTrue(new File(SoDownLoadManager.getPlayerSoFile(), "libqkmplayer.so").isFile());
        QkVideoView next = new QkVideoView(activity);
        next.play(video);
        assertTrue(next.getMediaPlayer() instanceof QkPlayer);
    }
}
