package com.norvarel.open.qbase.push;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/**
 * Gets the push SDK's client id and messages and hands them to the app's receiver.
 */
public class JfPushIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        InternalManager.getReceiver().onReceiveClientId(context, clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        InternalManager.getReceiver().onReceiveData(context, new String(msg.getPayload(), StandardCharsets.UTF_8));
    }
}
