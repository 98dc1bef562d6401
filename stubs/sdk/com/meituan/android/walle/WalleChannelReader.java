package com.meituan.android.walle;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.AppUtils2;

/**
 * Stand-in for the channel-packaging library's reader. The library reads the channel written into
 * the APK's signature block; no APK here carries one, so the stand-in reads the channel that the
 * app declares in its manifest (UMENG_CHANNEL), and answers null when there is none.
 */
public class WalleChannelReader {

    public static ChannelInfo getChannelInfo(Context context) {
        String channel = AppUtils2.getChannel(context);
        return TextUtils.isEmpty(channel) ? null : new ChannelInfo(channel);
    }
}
