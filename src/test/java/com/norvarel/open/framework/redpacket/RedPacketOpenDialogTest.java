package com.norvarel.open.framework.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.Accounts;
import com.norvarel.open.framework.common.ui.AuthDialog;
import com.norvarel.open.framework.common.ui.GuideDialog;
import com.norvarel.open.framework.main.MainScreenTestBase;
import com.norvarel.open.qbase.account.AccountManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The novice red packet: a new user signs in from it, gets the backend's amount and then the
 * guide; the packet opens once per user.
 */
public class RedPacketOpenDialogTest extends MainScreenTestBase {

    @Test
    public void newUserSignsInOpensThePacketAndSeesTheGuide() {
        start();
        waitFor(() -> shown(RedPacketOpenDialog.class) != null);
        shown(RedPacketOpenDialog.class).findViewById(R.id.iv_open).performClick();
        waitFor(() -> shown(RedPacketResultDialog.class) != null);
        assertTrue(AccountManager.isLoggedIn());
        RedPacketResultDialog result = shown(RedPacketResultDialog.class);
        assertEquals("0.3", ((TextView) result.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("元", ((TextView) result.findViewById(R.id.tv_unit)).getText().toString());
        assertNull(shown(RedPacketOpenDialog.class));
        assertNull(shown(GuideDialog.class));

        result.dismiss();
        assertNotNull(shown(GuideDialog.class));
        assertEquals(3000, backend.accounts.byToken(AccountManager.getToken()).coins);
    }

    @Test
    public void aSecondOpenIsRefusedAndSkipsTheGuide() {
        Accounts.User user = signIn();
        start();
        waitFor(() -> shown(RedPacketOpenDialog.class) != null);
        shown(RedPacketOpenDialog.class).findViewById(R.id.iv_open).performClick();
        waitFor(() -> shown(RedPacketResultDialog.class) != null);
        shown(RedPacketResultDialog.class).dismiss();
        shown(GuideDialog.class).dismiss();

        // as the home tab shows it when its view is made again, now without usage access
        shadowOf(Looper.getMainLooper()).idle();
        setUsageAccess(false);
        RedPacketOpenDialog second = new RedPacketOpenDialog(activity, home());
        second.show();
        second.findViewById(R.id.iv_open).performClick();
        waitFor(() -> "新人红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isShowing());
        assertNull(shown(GuideDialog.class));
        // the home tab still hears of the close, and asks for usage access
        assertNotNull(shown(AuthDialog.class));
        assertEquals(3000, user.coins);
    }
}
