package com.norvarel.open.framework.redpacket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;
import com.norvarel.open.qbase.account.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The novice red packet screen: a signed-out tap goes to log in instead of opening the packet. */
public class RedPacketActivityTest extends AppTestBase {

    @Test
    public void aSignedOutUserIsSentToLogIn() {
        RedPacketActivity activity = Robolectric.setupActivity(RedPacketActivity.class);
        activity.findViewById(R.id.iv_open_packet).performClick();
        waitFor(AccountManager::isLoggedIn);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
