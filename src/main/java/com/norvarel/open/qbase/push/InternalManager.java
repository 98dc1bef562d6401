/*
 * Keeps one process-wide receiver that push callbacks are routed to: setReceiver wraps the given
 * receiver in a MessageAdapter and keeps it in a static field, and getReceiver returns it. Until
 * setReceiver has run, getReceiver returns a new receiver whose three callbacks only log a
 * warning, so callers need no null check.
 */
package com.norvarel.open.qbase.push;

import android.content.Context;

import com.norvarel.platform.log.LogUtils;

public class InternalManager {

    private static IMessageReceiver iMessageReceiver;

    public static void setReceiver(IMessageReceiver receiver) {
        iMessageReceiver = new MessageAdapter(receiver);
    }

    public static IMessageReceiver getReceiver() {
        return iMessageReceiver == null ? new IMessageReceiver() {
            @Override
            public void onReceiveClientId(Context ctx, String cid) {
                LogUtils.w("onReceiveClientId: PushReceiver not initialized.");
            }

            @Override
            public void onClickNotification(Context ctx, boolean isSlient, String customContent) {
                LogUtils.w("onClickNotification: PushReceiver not initialized.");
            }

            @Override
            public void onReceiveData(Context ctx, String msg) {
                LogUtils.w("onReceiveData: PushReceiver not initialized.");
            }
        } : iMessageReceiver;
    }

}
