/*
 * Adapts one wrapped banner object to the TTBannerOb interface. The getters return the wrapped
 * object's results unchanged, or null or 0 when it is absent. Each setter builds an anonymous
 * adapter that turns the wrapped object's callbacks into calls on the caller's listener or
 * callback. The wrapped object arrives once through the constructor and is never replaced, so a
 * wrapper made with null stays inert for its whole life. Every method brackets its work in
 * MethodBeat.i and MethodBeat.o calls that carry the same number on each exit path.
 */
package com.belratia.sdk.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.u;
import com.bytedance.sdk.openadsdk.v;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTBannerOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObDislike;

import java.util.Map;

public class BannerAdWrapper implements TTBannerOb {

    /**
     * Set only by the constructor and may be null; every method checks it first and then does
     * nothing, or returns null or 0.
     */
    private v bannerAd;

    public BannerAdWrapper(v adAd) {
        this.bannerAd = adAd;
    }

    @Override
    public View getBannerView() {
        // The early return inside the branch has its own MethodBeat.o, so each path closes the
        // number it opened; any new return path needs the same pairing.
        MethodBeat.i(990);
        View res = null;
        if (bannerAd != null) {
            // Passed through as is, so the view can be null even when the wrapped object is
            // present.
            res =  bannerAd.a();
            MethodBeat.o(990);
            return res;
        }
        MethodBeat.o(990);
        return res;
    }

    @Override
    public void setBannerInteractionListener(final TTBannerOb.ObInteractionListener listener) {
        MethodBeat.i(991);
        if (bannerAd != null) {
            // The adapter is registered even when listener is null, and its callbacks then do
            // nothing; a maps to onObClicked and b maps to onObShow, each forwarding the view and
            // type unchanged.
            bannerAd.a(new v.a_2() {
                @Override
                public void a(View view, int type) {
                    MethodBeat.i(901);
                    if (listener != null) {
                        listener.onObClicked(view, type);
                    }
                    MethodBeat.o(901);
                }

                @Override
                public void b(View view, int type) {
                    MethodBeat.i(902);
                    if (listener != null) {
                        listener.onObShow(view, type);
                    }
                    MethodBeat.o(902);
                }
            });
        }
        MethodBeat.o(991);
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        MethodBeat.i(992);
        if (bannerAd != null) {
            // The six overrides are told apart only by name and parameter list: a() goes to
            // onIdle, the four-argument a to onDownloadActive, b to onDownloadPaused, c to
            // onDownloadFailed, the three-argument a to onDownloadFinished and the two-argument a
            // to onInstalled. Changing a signature would send an event to the wrong listener
            // method.
            bannerAd.a(new u() {
                @Override
                public void a() {
                    MethodBeat.i(956);
                    if (listener != null) {
                        listener.onIdle();
                    }
                    MethodBeat.o(956);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(957);
                    if (listener != null) {
                        listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(957);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(958);
                    if (listener != null) {
                        listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(958);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(959);
                    if (listener != null) {
                        listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(959);
                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(960);
                    if (listener != null) {
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(960);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(961);
                    if (listener != null) {
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(961);
                }
            });
        }
        MethodBeat.o(992);
    }

    @Override
    public void setShowDislikeIcon(final TTObDislike.DislikeInteractionCallback callback) {
        MethodBeat.i(994);
        if (bannerAd != null) {
            // a(int, String) forwards the selected position and value to onSelected, and a()
            // forwards to onCancel; a null callback silently drops both.
            bannerAd.a(new n.a_2() {
                @Override
                public void a(int position, String value) {
                    MethodBeat.i(935);
                    if (callback != null) {
                        callback.onSelected(position, value);
                    }
                    MethodBeat.o(935);
                }

                @Override
                public void a() {
                    MethodBeat.i(936);
                    if (callback != null) {
                        callback.onCancel();
                    }
                    MethodBeat.o(936);
                }
            });
        }
        MethodBeat.o(994);
    }

    @Override
    public int getInteractionType() {
        MethodBeat.i(993);
        // 0 is what callers get when no wrapped object exists, so they cannot tell that case apart
        // from a wrapped object that itself returns 0.
        int res = 0;
        if (bannerAd != null) {
            res =  bannerAd.b();
            MethodBeat.o(993);
            return res;
        }
        MethodBeat.o(993);
        return res;
    }

    @Override
    public TTObDislike getDislikeDialog(final TTObDislike.DislikeInteractionCallback callback) {
        MethodBeat.i(995);
        if (bannerAd != null) {
            // Each call builds a new callback adapter and a new DislikeWrapper around whatever
            // bannerAd.b returns. These adapters are separate from the one given to
            // setShowDislikeIcon, so the two callbacks can differ.
            DislikeWrapper res =  new DislikeWrapper(bannerAd.b(new n.a_2() {
                @Override
                public void a(int position, String value) {
                    MethodBeat.i(1004);
                    if (callback != null) {
                        callback.onSelected(position, value);
                    }
                    MethodBeat.o(1004);
                }

                @Override
                public void a() {
                    MethodBeat.i(1005);
                    if (callback != null) {
                        callback.onCancel();
                    }
                    MethodBeat.o(1005);
                }
            }));
            MethodBeat.o(995);
            return res;
        }
        MethodBeat.o(995);
        // Callers must handle null here, because no dialog is built without a wrapped object.
        return null;
    }

    @Override
    public void setSlideIntervalTime(int time) {
        MethodBeat.i(996);
        if (bannerAd != null) {
            // The interval goes through without a range check or unit conversion.
            bannerAd.a(time);
        }
        MethodBeat.o(996);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(997);
        // Null comes back either when the wrapped object is absent or when it returns null itself.
        Map<String, Object> res = null;
        if (bannerAd != null) {
            res =  bannerAd.c();
            MethodBeat.o(997);
            return res;
        }
        MethodBeat.o(997);
        return res;
    }
}
