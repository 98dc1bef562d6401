/*
 * Adapts one reward-video ad object from the underlying library to the TTRewardVideoOb interface.
 * Each method forwards to the wrapped object when it is non-null, and otherwise does nothing or
 * returns a default. The two listener setters register anonymous adapters whose callbacks forward
 * one-to-one to the caller's listener. The scene-aware show method first converts the scene name
 * into the library's enum through toAdScenes.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.ai;
import com.bytedance.sdk.openadsdk.u;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTRewardVideoOb;
import com.belratia.sdk.api.config.TTObConstant;

import java.util.Map;

public class RewardVideoObImpl implements TTRewardVideoOb {
    /**
     * Package-private and not final; every method null-checks it, so a wrapper built around null
     * is inert instead of failing.
     */
    ai rewardAd;

    /**
     * Stores the given ad without checking it for null.
     */
    public RewardVideoObImpl(ai ad) {
        rewardAd = ad;
    }

    /**
     * Compares the scene's name with fixed strings in turn and returns the enum constant for the
     * first match. A name that matches none of them, including a null name, falls through to
     * CUSTOMIZE_SCENES. For example, "home_get_props" gives HOME_GET_PROPS, and "home_unknown"
     * gives CUSTOMIZE_SCENES. The scenes argument must not be null, because its name is read
     * before any check. Each branch calls MethodBeat.o before it returns, so the i/o calls stay
     * paired.
     */
    private com.bytedance.sdk.openadsdk.m.dff toAdScenes(TTObConstant.RitScenes scenes){
        MethodBeat.i(977);
        // Starts at the default, so the return after the chain yields it when nothing matched.
        com.bytedance.sdk.openadsdk.m.dff result = com.bytedance.sdk.openadsdk.m.dff.CUSTOMIZE_SCENES;
        // Calling equals on the literal keeps a null scene name from throwing.
        if("customize_scenes".equals(scenes.getScenesName())){
            result = com.bytedance.sdk.openadsdk.m.dff.CUSTOMIZE_SCENES;
            MethodBeat.o(977);
            return result;
        }else if("home_open_bonus".equals(scenes.getScenesName())){
            result = com.bytedance.sdk.openadsdk.m.dff.HOME_OPEN_BONUS;
            MethodBeat.o(977);
            return result;
        }else if("home_svip_bonus".equals(scenes.getScenesName())){
            result = com.bytedance.sdk.openadsdk.m.dff.HOME_SVIP_BONUS;
            MethodBeat.o(977);
            return result;
        }else if("home_get_props".equals(scenes.getScenesName())){
            result = com.bytedance.sdk.openadsdk.m.dff.HOME_GET_PROPS;
            MethodBeat.o(977);
            return result;
        }else if("home_try_props".equals(scenes.getScenesName())){
            result = com.bytedance.sdk.openadsdk.m.dff.HOME_TRY_PROPS;
            MethodBeat.o(977);
            return result;
        }else if("home_get_bonus".equals(scenes.getScenesName())){
            result = com.bytedance.sdk.openadsdk.m.dff.HOME_GET_BONUS;
            MethodBeat.o(977);
            return result;
        }else if("home_gift_bonus".equals(scenes.getScenesName())){
            result = com.bytedance.sdk.openadsdk.m.dff.HOME_GIFT_BONUS;
            MethodBeat.o(977);
            return result;
        }else if("game_start_bonus".equals(scenes.getScenesName())){
            result = com.bytedance.sdk.openadsdk.m.dff.GAME_START_BONUS;
            MethodBeat.o(977);
            return result;
        }else if("geme_reduce_waiting".equals(scenes.getScenesName())){
            result = com.bytedance.sdk.openadsdk.m.dff.GAME_REDUCE_WAITING;
            MethodBeat.o(977);
            return result;
        }else if("game_more_opportunities".equals(scenes.getScenesName())){
            result = com.bytedance.sdk.openadsdk.m.dff.GAME_MORE_OPPORTUNITIES;
            MethodBeat.o(977);
            return result;
        }else if("game_finish_rewards".equals(scenes.getScenesName())){
            result = com.bytedance.sdk.openadsdk.m.dff.GAME_FINISH_REWARDS;
            MethodBeat.o(977);
            return result;
        }else if("game_gift_bonus".equals(scenes.getScenesName())){
            result = com.bytedance.sdk.openadsdk.m.dff.GAME_GIFT_BONUS;
            MethodBeat.o(977);
            return result;
        }
        MethodBeat.o(977);
        return result;
    }

    @Override
    public int getInteractionType() {
        MethodBeat.i(974);
        // Returns 0 when no ad is wrapped.
        int resp = rewardAd != null ? rewardAd.a() : 0;
        MethodBeat.o(974);
        return resp;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(979);
        // Returns null when no ad is wrapped, so callers must handle a null map.
        Map<String, Object> resp = rewardAd != null ? rewardAd.b() : null;
        MethodBeat.o(979);
        return resp;
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        MethodBeat.i(973);
        if (rewardAd != null) {
            // Builds a new adapter on every call and captures the listener inside it instead of
            // storing it here. The overloads are told apart by their parameter lists: no arguments
            // means idle; the four-argument a, b and c mean active, paused and failed; the
            // three-argument a means finished; the two-String a means installed.
            rewardAd.a(new u() {
                @Override
                public void a() {
                    MethodBeat.i(1206);
                    if (listener != null) listener.onIdle();
                    MethodBeat.o(1206);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fName, String appName) {
                    MethodBeat.i(1207);
                    if (listener != null)
                        listener.onDownloadActive(totalBytes, currBytes, fName, appName);
                    MethodBeat.o(1207);
                }

                @Override
                public void a(long totalBytes, String fName, String appName) {
                    MethodBeat.i(1210);
                    if (listener != null)
                        listener.onDownloadFinished(totalBytes, fName, appName);
                    MethodBeat.o(1210);
                }

                @Override
                public void a(String fName, String appName) {
                    MethodBeat.i(1211);
                    if (listener != null)
                        listener.onInstalled(fName, appName);
                    MethodBeat.o(1211);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fName, String appName) {
                    MethodBeat.i(1208);
                    if (listener != null)
                        listener.onDownloadPaused(totalBytes, currBytes, fName, appName);
                    MethodBeat.o(1208);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fName, String appName) {
                    MethodBeat.i(1209);
                    if (listener != null)
                        listener.onDownloadFailed(totalBytes, currBytes, fName, appName);
                    MethodBeat.o(1209);
                }
            });
        }
        MethodBeat.o(973);
    }

    @Override
    public void setRewardObInteractionListener(final RewardObInteractionListener listener) {
        MethodBeat.i(972);
        if (rewardAd != null) {
            // The library's no-argument callbacks a through f map in order to show, bar click,
            // close, video complete, video error and skipped. a(boolean, int, String) passes the
            // reward-verification result through unchanged.
            rewardAd.a(new ai.a_2() {
                @Override
                public void a() {
                    MethodBeat.i(1060);
                    if (listener != null) listener.onObShow();
                    MethodBeat.o(1060);
                }

                @Override
                public void b() {
                    MethodBeat.i(1061);
                    if (listener != null) listener.onObVideoBarClick();
                    MethodBeat.o(1061);
                }

                @Override
                public void c() {
                    MethodBeat.i(1062);
                    if (listener != null) listener.onObClose();
                    MethodBeat.o(1062);
                }

                @Override
                public void d() {
                    MethodBeat.i(1063);
                    if (listener != null) listener.onVideoComplete();
                    MethodBeat.o(1063);
                }

                @Override
                public void e() {
                    MethodBeat.i(1064);
                    if (listener != null) listener.onVideoError();
                    MethodBeat.o(1064);
                }

                @Override
                public void a(boolean b, int i, String s) {
                    MethodBeat.i(1065);
                    if (listener != null) listener.onRewardVerify(b, i, s);
                    MethodBeat.o(1065);
                }

                @Override
                public void f() {
                    MethodBeat.i(1066);
                    if (listener != null) listener.onSkippedVideo();
                    MethodBeat.o(1066);
                }
            });
        }
        MethodBeat.o(972);
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        MethodBeat.i(978);
        if (rewardAd != null) {
            // The flag is forwarded as is; nothing happens when no ad is wrapped.
            rewardAd.a(show);
        }
        MethodBeat.o(978);
    }

    @Override
    public void showRewardVideoOb(Activity activity) {
        MethodBeat.i(975);
        if (rewardAd != null) {
            rewardAd.a(activity);
        }
        MethodBeat.o(975);
    }

    @Override
    public void showRewardVideoOb(Activity activity, TTObConstant.RitScenes scenes, String eCPMLevel) {
        MethodBeat.i(976);
        if (rewardAd != null) {
            // The scene is converted before the call, and the eCPM level string is passed through
            // unchanged; a null scenes argument makes toAdScenes throw.
            rewardAd.a(activity, toAdScenes(scenes), eCPMLevel);
        }
        MethodBeat.o(976);
    }
}
