package com.elvenor.advlib.core;

import android.os.Bundle;

/**
 * Stand-in for the ad SDK's request settings (the SDK is not served by any registry): the slot,
 * the ad type and the listeners that the stand-in's request answers.
 */
public class AdRequestParam {
    String adslotID;
    int adType;
    Bundle extraBundle;
    ADLoadListener loadListener;
    ADRewardVideoListener rewardVideoListener;

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String message);
    }

    public interface ADRewardVideoListener {
        void onReward(Bundle bundle);

        void onVideoError(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onSkippedVideo(Bundle bundle);

        void onAdShow(Bundle bundle);

        void onAdClose(Bundle bundle);

        void onAdClick(Bundle bundle);
    }

    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String adslotID) {
            param.adslotID = adslotID;
            return this;
        }

        /** The network's app id; no network is asked. */
        public Builder gdtAppID(String appId) {
            return this;
        }

        public Builder adType(int adType) {
            param.adType = adType;
            return this;
        }

        /** The banner's size; no banner is drawn. */
        public Builder bannerSize(int width, int height) {
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            param.loadListener = listener;
            return this;
        }

        public Builder adRewardVideoListener(ADRewardVideoListener listener) {
            param.rewardVideoListener = listener;
            return this;
        }

        public Builder extraBundle(Bundle bundle) {
            param.extraBundle = bundle;
            return this;
        }

        public AdRequestParam build() {
            return param;
        }
    }
}
