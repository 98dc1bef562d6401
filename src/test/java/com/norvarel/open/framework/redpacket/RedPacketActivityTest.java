/*
 * Drives RedPacketActivity by clicking the packet image. When signed in, the test waits for an
 * activity start, checks that the fake backend credited 3000 coins, then builds
 * RedPacketOpenActivity from that intent and follows its withdraw button to the web page. When
 * signed out, it waits until the app has logged in and checks that nothing was started and the
 * screen stays open.
 */
package com.norvarel.open.framework.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.Accounts;
import com.norvarel.bridge.BridgeConstants;
import com.norvarel.open.framework.base.BaseWebActivity;
import com.norvarel.open.qbase.account.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The novice red packet screen: a tap opens the packet with the backend's amount, whose withdraw
 * button opens the cash page; a signed-out tap goes to log in instead.
 */
public class RedPacketActivityTest extends AppTestBase {

    @Test
    public void theOpenedPacketShowsTheBackendsAmountAndWithdrawOpensTheCashPage() {
        // The saved token makes the app's reward request come from this user, so the coins can be
        // read back from the same user object.
        Accounts.User user = backend.accounts.signIn("tester");
        AccountManager.save(user.token, user.memberId);
        RedPacketActivity activity = Robolectric.setupActivity(RedPacketActivity.class);
        activity.findViewById(R.id.iv_open_packet).performClick();
        // peek leaves the intent queued so that getNextStartedActivity can hand it to the next
        // screen below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        // The backend credits 3000 coins, and the same reward appears on the open screen as "0.3"
        // 元.
        assertEquals(3000, user.coins);

        RedPacketOpenActivity open = Robolectric.buildActivity(RedPacketOpenActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("0.3", ((TextView) open.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("元", ((TextView) open.findViewById(R.id.tv_unit)).getText().toString());
        open.findViewById(R.id.tv_withdraw).performClick();
        Intent page = shadowOf(open).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        // The cash page's address sits on the fake backend's base URL.
        assertEquals(backend.url() + "/h5/cash.html", page.getStringExtra(BridgeConstants.EXTRA_URL));
        assertTrue(open.isFinishing());
    }

    @Test
    public void aSignedOutUserIsSentToLogIn() {
        RedPacketActivity activity = Robolectric.setupActivity(RedPacketActivity.class);
        activity.findViewById(R.id.iv_open_packet).performClick();
        // A signed-out tap leads to a login that ends signed in; only after that is it checked
        // that the packet was not opened.
        waitFor(AccountManager::isLoggedIn);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
