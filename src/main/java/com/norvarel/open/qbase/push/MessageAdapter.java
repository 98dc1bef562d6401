/*
 * Forwards each IMessageReceiver callback unchanged to the receiver given at construction;
 * InternalManager stores one of these, and subclasses can reach the wrapped receiver through the
 * protected getReceiver.
 */
package com.norvarel.open.qbase.push;

import android.content.Context;

public class MessageAdapter implements IMessageReceiver {

    private IMessageReceiver receiver;

    public MessageAdapter(IMessageReceiver r) {
        receiver = r;
    }

    @Override public void onReceiveClientId(Context ctx, String cid) {
        receiver.onReceiveClientId(ctx, cid);
    }

    @Override public void onClickNotification(Context ctx, boolean isSlient, String customContent) {
        receiver.onClickNotification(ctx, isSlient, customContent);
    }

    @Override public void onReceiveData(Context ctx, String msg) {
        receiver.onReceiveData(ctx, msg);
    }

    protected IMessageReceiver getReceiver() {
        return receiver;
    }
}
