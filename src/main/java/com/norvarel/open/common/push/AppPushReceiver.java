package com.norvarel.open.common.push;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.open.qbase.push.IMessageReceiver;
import com.norvarel.open.qbase.push.PushUtils;

/**
 * The app's push messages: each one shows a notification, and a tapped one opens its link.
 */
public class AppPushReceiver implements IMessageReceiver {

    @Override
    public void onReceiveClientId(Context ctx, String cid) {
    }

    @Override
    public void onClickNotification(Context ctx, boolean isSlient, String customContent) {
        if (!TextUtils.isEmpty(customContent)) {
            PushRouter.openLink(ctx, customContent);
        }
    }

    @Override
    public void onReceiveData(Context ctx, String msg) {
        PushUtils.handlePushMessage(ctx, msg, null);
    }
}
