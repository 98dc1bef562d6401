package com.elvenor.advlib.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's request (the SDK is not served by any registry). No ad network is
 * asked and no paid ad is loaded: a banner (adType 3) reports that no ad filled the slot; a reward
 * video (adType 4) loads an ad object whose video has nothing to play and counts as watched to the
 * end. Listeners hear back on the main looper, as the SDK calls them from its own thread.
 */
public class IMultiAdRequest {
    static final int TYPE_REWARD_VIDEO = 4;

    private final Context context;

    IMultiAdRequest(Context context) {
        this.context = context;
    }

    public void invokeADV(final AdRequestParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdRequestParam.ADLoadListener listener = param.loadListener;
            if (listener == null) {
                return;
            }
            if (param.adType == TYPE_REWARD_VIDEO) {
                listener.onADLoaded(new IMultiAdObject(param));
            } else {
                listener.onAdFailed("no ad for slot " + param.adslotID);
            }
        });
    }
}
