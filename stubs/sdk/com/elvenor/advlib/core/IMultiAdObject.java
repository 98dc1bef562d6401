package com.elvenor.advlib.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Stand-in for a loaded ad of the ad SDK (the SDK is not served by any registry). Its reward video
 * has nothing to play: showing it reports the show, the completed video and the close to the
 * request's reward listener, as a video watched to the end would.
 */
public class IMultiAdObject {
    private final AdRequestParam param;

    IMultiAdObject(AdRequestParam param) {
        this.param = param;
    }

    /** A bound ad with no content reports that it failed to show. */
    public void bindView(ViewGroup container, ADEventListener listener) {
        if (listener != null) {
            listener.onAdFailed("no ad content");
        }
    }

    public void showRewardVideo(Activity activity) {
        AdRequestParam.ADRewardVideoListener listener = param.rewardVideoListener;
        if (listener == null) {
            return;
        }
        Bundle extra = param.extraBundle != null ? param.extraBundle : new Bundle();
        listener.onAdShow(extra);
        listener.onVideoComplete(extra);
        listener.onReward(extra);
        listener.onAdClose(extra);
    }

    public interface ADEventListener {
        void onAdClick();

        void onADExposed();

        void onAdFailed(String message);
    }
}
