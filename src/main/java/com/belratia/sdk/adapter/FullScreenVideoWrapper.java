/*
 * Adapts the TTFullScreenVideoOb interface onto a wrapped ab object by forwarding each call to it.
 * Every public method first checks that the wrapped object is non-null. Without it, actions do
 * nothing and getters return 0 or null. The two listener setters wrap the caller's listener in an
 * anonymous ab.a_2 or u, whose methods each pass one event to one listener method and check the
 * listener for null only when the event fires. The scene-aware show call turns a RitScenes value
 * into the dff enum through convertScenes before forwarding.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.ab;
import com.bytedance.sdk.openadsdk.u;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTFullScreenVideoOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.config.TTObConstant;

import java.util.Map;

public class FullScreenVideoWrapper implements TTFullScreenVideoOb {

    /**
     * Assigned only by the constructor and not reassigned in this class; a null value makes every
     * method below a no-op or a default return.
     */
    private ab ad;

    public FullScreenVideoWrapper(ab ad) {
        this.ad = ad;
    }

    /**
     * Each call builds a new ab.a_2 adapter around the listener. The listener is checked for null
     * inside every callback rather than here, so a null listener is still registered and its
     * events are simply dropped.
     */
    @Override
    public void setFullScreenVideoObInteractionListener(final FullScreenVideoObInteractionListener listener) {
        MethodBeat.i(964);
        if (ad != null) {
            // The wrapped side's callbacks map to listener methods: a to onObShow, b to
            // onObVideoBarClick, c to onObClose, d to onVideoComplete and e to onSkippedVideo.
            ad.a(new ab.a_2() {
                @Override
                public void a() {
                    // Callbacks carry their own MethodBeat ids (1016 to 1020 here), separate from
                    // the registering method's 964, so each event firing is bracketed on its own.
                    MethodBeat.i(1016);
                    if (listener != null) {
                        listener.onObShow();
                    }
                    MethodBeat.o(1016);

                }

                @Override
                public void b() {
                    MethodBeat.i(1017);
                    if (listener != null) {
                        listener.onObVideoBarClick();
                    }
                    MethodBeat.o(1017);
                }

                @Override
                public void c() {
                    MethodBeat.i(1018);
                    if (listener != null) {
                        listener.onObClose();
                    }
                    MethodBeat.o(1018);
                }

                @Override
                public void d() {
                    MethodBeat.i(1019);
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                    MethodBeat.o(1019);

                }

                @Override
                public void e() {
                    MethodBeat.i(1020);
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                    MethodBeat.o(1020);
                }
            });
        }
        MethodBeat.o(964);
    }

    /**
     * Returns the wrapped object's a() result unchanged, or 0 when there is no wrapped object.
     */
    @Override
    public int getInteractionType() {
        MethodBeat.i(966);
        int type;
        if (this.ad != null) {
            type = this.ad.a();
            // MethodBeat.o is called before each return on both branches, so the entry made with
            // 966 is always matched by one exit with the same id.
            MethodBeat.o(966);
            return type;
        }
        MethodBeat.o(966);
        return 0;
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        MethodBeat.i(965);
        if (this.ad != null) {
            // The u overloads are told apart by name and parameters: a() is idle; the
            // four-argument a, b and c are active, paused and failed progress; the three-argument
            // a is finished; and the two-string a is installed.
            this.ad.a(new u() {
                @Override
                public void a() {
                    MethodBeat.i(1103);
                    if (listener != null) {
                        listener.onIdle();
                    }
                    MethodBeat.o(1103);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(1104);
                    if (listener != null) {
                        listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(1104);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(1105);
                    if (listener != null) {
                        listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(1105);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(1106);
                    if (listener != null) {
                        listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(1106);

                }

                // The finished event carries only the total byte count, with no current-bytes
                // value to forward.
                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(1107);
                    if (listener != null) {
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(1107);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(1108);
                    if (listener != null) {
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(1108);
                }
            });
        }
        MethodBeat.o(965);
    }

    /**
     * Forwards the activity as given; no null check is made on it here.
     */
    @Override
    public void showFullScreenVideoOb(Activity activity) {
        MethodBeat.i(967);
        if (ad != null) {
            ad.a(activity);
        }
        MethodBeat.o(967);
    }

    /**
     * scenesName must not be null, since convertScenes calls getScenesName on it before anything
     * else; scenesCode is forwarded unchanged.
     */
    @Override
    public void showFullScreenVideoOb(Activity activity, TTObConstant.RitScenes scenesName, String scenesCode) {
        MethodBeat.i(968);
        if (ad != null) {
            ad.a(activity, convertScenes(scenesName), scenesCode);
        }
        MethodBeat.o(968);
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        MethodBeat.i(970);
        if (ad != null) {
            ad.a(show);
        }
        MethodBeat.o(970);
    }

    /**
     * Returns the map from the wrapped object's b() without copying it, or null when there is no
     * wrapped object.
     */
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(971);
        Map<String, Object> extraInfo;
        if (ad != null) {
            extraInfo = ad.b();
            MethodBeat.o(971);
            return extraInfo;
        }
        MethodBeat.o(971);
        return null;
    }
    /**
     * Compares the scene's name against a fixed list of strings in order and returns the matching
     * dff constant on the first hit. Any unlisted name, including a null one, falls to the final
     * else and returns CUSTOMIZE_SCENES, the same result as an explicit customize_scenes. Example:
     * "game_start_bonus" fails the first seven tests and returns GAME_START_BONUS.
     */
    private com.bytedance.sdk.openadsdk.m.dff convertScenes(TTObConstant.RitScenes scenes) {
        MethodBeat.i(969);
        // The default is set up front so the unmatched branch can return it as is.
        com.bytedance.sdk.openadsdk.m.dff result = com.bytedance.sdk.openadsdk.m.dff.CUSTOMIZE_SCENES;
        // Calling equals on the literal keeps a null scenes name from throwing here.
        if ("customize_scenes".equals(scenes.getScenesName())) {
            result = com.bytedance.sdk.openadsdk.m.dff.CUSTOMIZE_SCENES;
            MethodBeat.o(969);
            return result;
        } else if ("home_open_bonus".equals(scenes.getScenesName())) {
            result = com.bytedance.sdk.openadsdk.m.dff.HOME_OPEN_BONUS;
            MethodBeat.o(969);
            return result;
        } else if ("home_svip_bonus".equals(scenes.getScenesName())) {
            result = com.bytedance.sdk.openadsdk.m.dff.HOME_SVIP_BONUS;
            MethodBeat.o(969);
            return result;
        } else if ("home_get_props".equals(scenes.getScenesName())) {
            result = com.bytedance.sdk.openadsdk.m.dff.HOME_GET_PROPS;
            MethodBeat.o(969);
            return result;
        } else if ("home_try_props".equals(scenes.getScenesName())) {
            result = com.bytedance.sdk.openadsdk.m.dff.HOME_TRY_PROPS;
            MethodBeat.o(969);
            return result;
        } else if ("home_get_bonus".equals(scenes.getScenesName())) {
            result = com.bytedance.sdk.openadsdk.m.dff.HOME_GET_BONUS;
            MethodBeat.o(969);
            return result;
        } else if ("home_gift_bonus".equals(scenes.getScenesName())) {
            result = com.bytedance.sdk.openadsdk.m.dff.HOME_GIFT_BONUS;
            MethodBeat.o(969);
            return result;
        } else if ("game_start_bonus".equals(scenes.getScenesName())) {
            result = com.bytedance.sdk.openadsdk.m.dff.GAME_START_BONUS;
            MethodBeat.o(969);
            return result;
        } else if ("geme_reduce_waiting".equals(scenes.getScenesName())) {
            result = com.bytedance.sdk.openadsdk.m.dff.GAME_REDUCE_WAITING;
            MethodBeat.o(969);
            return result;
        } else if ("game_more_opportunities".equals(scenes.getScenesName())) {
            result = com.bytedance.sdk.openadsdk.m.dff.GAME_MORE_OPPORTUNITIES;
            MethodBeat.o(969);
            return result;
        } else if ("game_finish_rewards".equals(scenes.getScenesName())) {
            result = com.bytedance.sdk.openadsdk.m.dff.GAME_FINISH_REWARDS;
            MethodBeat.o(969);
            return result;
        } else if ("game_gift_bonus".equals(scenes.getScenesName())) {
            result = com.bytedance.sdk.openadsdk.m.dff.GAME_GIFT_BONUS;
            MethodBeat.o(969);
            return result;
        } else {
            MethodBeat.o(969);
            return result;
        }
    }
}
