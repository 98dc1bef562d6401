/*
 * Requests ads through the ad library's factory and passes the results to caller listeners.
 * loadBannerAd sends a banner request, binds the loaded ad into a container view and forwards
 * load, exposure, click and failure events to a NativeAdListener. showRewardVideo sends a
 * reward-video request, shows the video as soon as it loads, and keeps a completion flag that it
 * hands back when the video closes. Every listener call except onRequestStart is posted to the UI
 * thread, and each listener may be null.
 */
package com.norvarel.open.framework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;

public class AdUtils {


    public static void loadBannerAd(final Context context, String codeID, final ViewGroup container, final NativeAdListener listener) {
        // A null request is skipped at the guard below, and in that case no listener method is
        // ever called.
        IMultiAdRequest multiBannerNativeAdRequest = ICliFactory.obtainInstance(context, "1.0.4.0.0117.1051").createNativeMultiAdRequest();
        AdRequestParam param = new AdRequestParam.Builder().adslotID(codeID).gdtAppID("YOUR_GDT_APP_ID").adType(3)
                .bannerSize(100,200)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(final IMultiAdObject iMultiAdObject) {

                        // This is posted before the binding step. When the container is already
                        // attached, both runnables go onto the main queue in this order, so
                        // onAdLoaded reaches the caller before bindView runs.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener!=null){
                                    listener.onAdLoaded();
                                }
                            }
                        });
                        // View.post runs the binding on the UI thread. If the container is not yet
                        // attached, the runnable waits until attachment.
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                // With a null ad object nothing is bound, although onAdLoaded has
                                // already been posted above.
                                if (iMultiAdObject != null) {
                                    iMultiAdObject.bindView(container, new IMultiAdObject.ADEventListener() {
                                        @Override
                                        public void onAdClick() {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (listener!=null){
                                                        listener.onAdClick2();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onADExposed() {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (listener!=null){
                                                        listener.onAdExposed();
                                                    }
                                                }
                                            });

                                        }

                                        @Override
                                        public void onAdFailed(String message) {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (listener!=null){
                                                        listener.onAdFailed2();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }

                            }
                        });
                    }

                    @Override
                    public void onAdFailed(String s) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener!=null){
                                    listener.onAdFailed2();
                                }
                            }
                        });
                    }
                }).build();
        if (multiBannerNativeAdRequest != null) {
            multiBannerNativeAdRequest.invokeADV(param);
        }

    }


    /**
     * @param codeId 广告id
     */
    public static void showRewardVideo(final Activity activity, String codeId, RewardVideoListener listener,int fragmentRewardSecond) {
        // Passes a null reward key and type, which come back unchanged in onRewardComplete and
        // onVideoClosed.
        showRewardVideo(activity,codeId,listener,null,null,fragmentRewardSecond);
    }

    public static void showRewardVideo(final Activity activity, String codeId, final RewardVideoListener listener, final String rewardKey, final String rewardType,final int fragmentRewardSecond) {
        //是否获得奖励
        final boolean[] rewarded = {false};
        // A null activity makes the call do nothing, not even onRequestStart. rewarded is a
        // one-element array because the anonymous callbacks can only capture final locals yet must
        // change the flag: onVideoComplete sets it and onAdClose reads it.
        if (activity != null) {
            IMultiAdRequest multiAdRequest = ICliFactory.obtainInstance(activity, "1.0.4.0.0117.1051").createNativeMultiAdRequest();
            Bundle bundle = new Bundle();
            // The countdown style stored under "ad_style" in the default preferences (0 when
            // absent) and a countdown of 30 go to the ad library through the extra bundle attached
            // below.
            int cs = SpUtils.getDefault().getInt("ad_style",0);
            bundle.putInt("countdown_style",cs);
            bundle.putInt("countdown",30);
            // Runs synchronously on the caller's thread, before the request is built or sent.
            if (listener!=null){
                listener.onRequestStart();
            }
           AdRequestParam param = new AdRequestParam.Builder().adslotID(codeId).gdtAppID("YOUR_GDT_APP_ID").adType(4)
                   .bannerSize(100,200)
                    .adLoadListener(new AdRequestParam.ADLoadListener() {
                        @Override
                        public void onADLoaded(final IMultiAdObject multiAdObject) {

                                // The video is shown first, and onVideoLoaded fires afterwards in
                                // the same UI-thread runnable.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (multiAdObject != null) {
                                            multiAdObject.showRewardVideo(activity);
                                        }
                                        if (listener!=null){
                                            listener.onVideoLoaded();
                                        }
                                    }
                                });
                            Log.i("AdUtils", "onADLoaded");
                        }

                        @Override
                        public void onAdFailed(final String s) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener!=null){
                                            listener.onVideoFailed();
                                        }
                                    }
                                });
                            Log.i("AdUtils", "onAdFailed:" + s);
                        }
                    }).adRewardVideoListener(new AdRequestParam.ADRewardVideoListener() {
                        // This callback does nothing, and neither do onVideoError, onSkippedVideo
                        // and onAdShow. The reward flag depends only on onVideoComplete.
                        @Override
                        public void onReward(Bundle bundle) {
                        }

                        @Override
                        public void onVideoError(Bundle bundle) {
                        }

                        @Override
                        public void onVideoComplete(Bundle bundle) {
                                // The flag is set before the UI post. Example: complete then close
                                // gives onRewardComplete, then onVideoClosed with rewarded true.
                                // Skip then close gives only onVideoClosed with false.
                                rewarded[0] = true;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener!=null){
                                            listener.onRewardComplete(rewardKey, rewardType);
                                        }
                                    }
                                });
                        }

                        @Override
                        public void onSkippedVideo(Bundle bundle) {
                        }

                        @Override
                        public void onAdShow(Bundle bundle) {
                        }

                        @Override
                        public void onAdClose(Bundle bundle) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener!=null){
                                            // fragmentRewardSecond is not read by this class; it
                                            // is passed back exactly as given.
                                            listener.onVideoClosed(rewardKey, rewardType, rewarded[0],fragmentRewardSecond);
                                        }
                                    }
                                });
                        }

                        @Override
                        public void onAdClick(Bundle bundle) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener!=null){
                                            listener.onVideoClicked();
                                        }
                                    }
                                });
                        }
                    })
                   .extraBundle(bundle)
                    .build();
            if (multiAdRequest != null) {
                multiAdRequest.invokeADV(param);
            }
        }
    }

    public interface NativeAdListener{
        void onAdLoaded();
        void onAdFailed2();
        void onAdExposed();
        void onAdClick2();
    }

    /**
     * Apart from onRequestStart, these methods run on the UI thread through
     * Activity.runOnUiThread.
     */
    public interface RewardVideoListener{

        void onRequestStart();
        void onVideoLoaded();

        void onVideoFailed();
        void onVideoClicked();
        void onVideoClosed(String rewardKey, String rewardType, boolean rewarded, int fragmentRewardSecond);
        void onRewardComplete(String rewardKey, String rewardType);

    }


}
