/*
 * Opens SettingActivity and taps its rows, with helpers that read a text and wait out the screen's
 * fast-repeat window before each tap. One test checks the cache size and the version, then clears
 * both the cache and the saved settings. Another test logs out and shows that the next reward call
 * is refused and leads to a fresh login. A third test checks for an upgrade twice, before and
 * after the fake backend publishes a newer release, and follows the download button.
 */
package com.norvarel.open.framework.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.Accounts;
import com.fenlano.qhy.backend.UpgradeApi;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.AbstractApiCallback;
import com.norvarel.open.framework.redpacket.model.RedPacketOpenInfo;
import com.norvarel.open.qbase.account.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen: cache size and clearing, the version and its upgrade check, log-out. */
public class SettingActivityTest extends AppTestBase {

    /**
     * Reads the text of a TextView on the settings screen.
     */
    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap after the screen's fast-repeat window (500 ms) of the one before. */
    private static void tap(SettingActivity activity, int id) throws InterruptedException {
        // The sleep is real time, 10 ms past the window, so every tap, including the first one
        // after setup, is treated as a new tap.
        Thread.sleep(510);
        activity.findViewById(id).performClick();
    }

    @Test
    public void showsTheCacheSizeAndVersionAndClearsCacheAndSettings() throws Exception {
        // A 2048-byte file in the cache directory is shown as "2.00KB", because 2048 / 1024 =
        // 2.00.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        // A stored setting, so the test can see that clearing the cache also resets settings.
        SpUtils.getDefault().putInt("huyan_percent", 60);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("2.00KB", text(activity, R.id.tv_cache_size));
        assertEquals("1.0.4.0.0117.1051", text(activity, R.id.tv_app_version));

        tap(activity, R.id.layout_clear_cache);
        // After clearing, the file is gone, the setting reads back as the default 0, and the size
        // shows "0B".
        assertFalse(cached.exists());
        assertEquals(0, SpUtils.getDefault().getInt("huyan_percent", 0));
        assertEquals("0B", text(activity, R.id.tv_cache_size));
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutSignsTheUserOutSoTheNextRewardCallIsRefused() throws Exception {
        Accounts.User user = backend.accounts.signIn("tester");
        AccountManager.save(user.token, user.memberId);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        tap(activity, R.id.tv_logout);
        // Logging out finishes the screen and clears the saved login.
        assertTrue(activity.isFinishing());
        assertFalse(AccountManager.isLoggedIn());

        // refused with -126, the app asks for a login again
        RZoneHttpClient.post(activity, WebUrls.quhuyanUrl("/home/getNoviceReward"),
                new AbstractApiCallback<RedPacketOpenInfo>() {
                    @Override
                    public void onSuccess(RedPacketOpenInfo response) {
                        // Reaching this line would mean the backend paid a reward to the
                        // signed-out token.
                        throw new AssertionError("rewarded after log-out");
                    }
                }, RedPacketOpenInfo.class);
        // After the refusal the app logs in again; the new token differs from the old one, and the
        // old user was never paid.
        waitFor(AccountManager::isLoggedIn);
        assertNotEquals(user.token, AccountManager.getToken());
        assertEquals(0, user.coins);
    }

    @Test
    public void upgradeCheckReportsNoneOrTheNewerVersion() throws Exception {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // The first check runs while the backend has no newer release, so it only shows a toast.
        tap(activity, R.id.layout_update);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        String apk = backend.url() + "/download/qhy-1.0.5.apk";
        // Publishes a release with version code 10500 and name "1.0.5"; the dialog that appears is
        // titled with the name and shows the notes as its message.
        UpgradeApi.release(backend, 10500, "1.0.5", "护眼模式更省电", apk);
        tap(activity, R.id.layout_update);
        // The upgrade check answers asynchronously, so the test waits for the dialog to appear.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0.5", shadowOf(dialog).getTitle().toString());
        assertEquals("护眼模式更省电", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the button's activity start run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download opens as a view of the APK's URL.
        assertEquals(apk, download.getDataString());
    }
}
