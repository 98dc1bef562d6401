/*
 * Adapts a wrapped aa object to TTFeedOb by extending BaseFeedAd and storing the object in the
 * inherited feedAd field. The view, the duration and the video listener are served here, and every
 * call is guarded by a null check on feedAd. The video listener adapter hands this wrapper, not
 * the aa object, to each callback that reports a video, so listeners work only with the public
 * type.
 */
package com.belratia.sdk.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.aa;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTFeedOb;

public class FeedVideoAdWrapper extends BaseFeedAd implements TTFeedOb {
    public FeedVideoAdWrapper(aa videoAd) {
        super();
        // feedAd is assigned after super(), so it still holds the constructor's default value
        // while the superclass constructor runs. A null videoAd is accepted and leaves this
        // class's overrides on their fallback paths.
        feedAd = videoAd;
    }

    @Override
    public View getObView() {
        MethodBeat.i(1000);
        View res = null;
        // Without a wrapped object the view is null and the duration below is 0.
        if (feedAd != null) {
            res =  feedAd.q();
            MethodBeat.o(1000);
            return res;
        }
        MethodBeat.o(1000);
        return res;

    }

    @Override
    public double getVideoDuration() {
        MethodBeat.i(999);
        double res = 0;
        if (feedAd != null) {
            res = feedAd.a();
            MethodBeat.o(999);
            return res;
        }
        MethodBeat.o(999);
        return res;
    }

    @Override
    public void setVideoObListener(final VideoObListener listener) {
        MethodBeat.i(998);
        if (feedAd != null) {
            // a(int, int) passes the error codes through and a(long, long) passes total and
            // current progress. The a, b, c, d and e overrides that receive the aa object map to
            // load, start, pause, continue and complete, with this wrapper as the argument.
            feedAd.a(new aa.a_2() {
                @Override
                public void a(aa videoAd) {
                    MethodBeat.i(980);
                    if (listener != null) {
                        listener.onVideoLoad(FeedVideoAdWrapper.this);
                    }
                    MethodBeat.o(980);
                }

                @Override
                public void a(int errorCode, int extraCode) {
                    MethodBeat.i(981);
                    if (listener != null) {
                        listener.onVideoError(errorCode, extraCode);
                    }
                    MethodBeat.o(981);
                }

                @Override
                public void b(aa videoAd) {
                    MethodBeat.i(982);
                    if (listener != null) {
                        listener.onVideoObStartPlay(FeedVideoAdWrapper.this);
                    }
                    MethodBeat.o(982);
                }

                @Override
                public void c(aa videoAd) {
                    MethodBeat.i(983);
                    if (listener != null) {
                        listener.onVideoObPaused(FeedVideoAdWrapper.this);
                    }
                    MethodBeat.o(983);
                }

                @Override
                public void d(aa videoAd) {
                    MethodBeat.i(984);
                    if (listener != null) {
                        listener.onVideoObContinuePlay(FeedVideoAdWrapper.this);
                    }
                    MethodBeat.o(984);
                }

                @Override
                public void a(long total, long current) {
                    MethodBeat.i(985);
                    if (listener != null) {
                        listener.onProgressUpdate(total, current);
                    }
                    MethodBeat.o(985);
                }

                @Override
                public void e(aa videoAd) {
                    MethodBeat.i(986);
                    if (listener != null) {
                        listener.onVideoObComplete(FeedVideoAdWrapper.this);
                    }
                    MethodBeat.o(986);
                }
            });
        }
        MethodBeat.o(998);
    }
}
