/*
 * Adapts the TTInteractionOb interface onto a wrapped af object, forwarding each call only when
 * that object is non-null and otherwise returning 0 or null from getters. The two listener setters
 * wrap the caller's listener in an anonymous af.a_2 or u, whose methods each pass one event to one
 * listener method and check the listener for null when the event fires. Every method pairs a
 * MethodBeat.i call on entry with a MethodBeat.o of the same id on each exit path.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.af;
import com.bytedance.sdk.openadsdk.u;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTInteractionOb;
import com.belratia.sdk.api.TTObAppDownloadListener;

import java.util.Map;

public class InteractionWrapper implements TTInteractionOb {

    /**
     * Set only by the constructor; when null, every method is a no-op or returns its default.
     */
    private af ad;

    public InteractionWrapper(af ad) {
        this.ad = ad;
    }

    /**
     * The af.a_2 callbacks map a to onObClicked, b to onObShow and c to onObDismiss. The letters
     * therefore do not line up with the ab.a_2 mapping in FullScreenVideoWrapper, where a is the
     * show event.
     */
    @Override
    public void setObInteractionListener(final ObInteractionListener listener) {
        MethodBeat.i(937);
        if (this.ad != null) {
            this.ad.a(new af.a_2() {
                @Override
                public void a() {
                    MethodBeat.i(1006);
                    if (listener != null) {
                        listener.onObClicked();
                    }
                    MethodBeat.o(1006);

                }

                @Override
                public void b() {
                    MethodBeat.i(1007);
                    if (listener != null) {
                        listener.onObShow();
                    }
                    MethodBeat.o(1007);
                }

                @Override
                public void c() {
                    MethodBeat.i(1008);
                    if (listener != null) {
                        listener.onObDismiss();
                    }
                    MethodBeat.o(1008);
                }
            });
        }
        MethodBeat.o(937);
    }

    /**
     * Relays download events with the same u-to-listener mapping as FullScreenVideoWrapper,
     * passing each argument through unchanged; a null listener is registered and its events
     * dropped.
     */
    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        MethodBeat.i(938);
        if (this.ad != null) {
            this.ad.a(new u() {
                @Override
                public void a() {
                    MethodBeat.i(945);
                    if (listener != null) {
                        listener.onIdle();
                    }
                    MethodBeat.o(945);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(946);
                    if (listener != null) {
                        listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(946);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(947);
                    if (listener != null) {
                        listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(947);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(948);
                    if (listener != null) {
                        listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(948);

                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(949);
                    if (listener != null) {
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(949);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(950);
                    if (listener != null) {
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(950);
                }
            });
        }
        MethodBeat.o(938);
    }

    /**
     * Returns the wrapped object's a() result, or 0 without a wrapped object.
     */
    @Override
    public int getInteractionType() {
        MethodBeat.i(939);
        int type;
        if (this.ad != null) {
            type = this.ad.a();
            MethodBeat.o(939);
            return type;
        }
        MethodBeat.o(939);
        return 0;
    }

    /**
     * Forwards the activity unchanged to a(Activity); nothing is shown when there is no wrapped
     * object.
     */
    @Override
    public void showInteractionOb(Activity activity) {
        MethodBeat.i(940);
        if (ad != null) {
            ad.a(activity);
        }
        MethodBeat.o(940);
    }

    /**
     * Returns the wrapped object's b() map directly, or null without one.
     */
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(941);
        Map<String, Object> extraInfo;
        if (ad != null) {
            extraInfo = ad.b();
            MethodBeat.o(941);
            return extraInfo;
        }
        MethodBeat.o(941);
        return null;
    }
}
