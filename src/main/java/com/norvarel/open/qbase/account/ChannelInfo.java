package com.norvarel.open.qbase.account;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.AppUtils2;

/**
 * What the app's distribution channel decides.
 */
public class ChannelInfo {

    public static String getChannel() {
        return AppUtils2.getChannel(App.get());
    }

    /** Reported play progress is cleared, so a later flush doesn't report it twice. */
    public static boolean shouldResetProgress() {
        return true;
    }
}
