/*
 * Adapts the TTNativeExpressOb interface onto a wrapped ah object. Plain actions and getters check
 * the wrapped object for null and forward, returning 0 or null without it. Setters for
 * interaction, video, download and dislike events wrap caller objects in anonymous ah.b, ah.a_2,
 * ah.c, u, n.a_2 and x implementations, each passing one event or query to one caller method.
 * getFilterWords also rebuilds the wrapped side's d items, with their nested options, into
 * FilterWordOb trees through the recursive convertFilterWord.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ah;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.u;
import com.bytedance.sdk.openadsdk.x;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTNativeExpressOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObDislike;
import com.belratia.sdk.api.TTObDislikeDialogAbstract;
import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.VideoControllerDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeExpressWrapper implements TTNativeExpressOb {

    /**
     * Assigned only by the constructor and never cleared in this class.
     */
    private ah ad;

    public NativeExpressWrapper(ah ad) {
        this.ad = ad;
    }

    /**
     * Overload for ExpressObInteractionListener, adapted through ah.b with four events:
     * a(View,int) to onObClicked, b(View,int) to onObShow, a(View,String,int) to onRenderFail and
     * a(View,float,float) to onRenderSuccess.
     */
    @Override
    public void setExpressInteractionListener(final ExpressObInteractionListener listener) {
        MethodBeat.i(1192);
        if (this.ad != null) {
            this.ad.a(new ah.b() {
                @Override
                public void a(View view, int type) {
                    MethodBeat.i(1152);
                    if (listener != null) {
                        listener.onObClicked(view, type);
                    }
                    MethodBeat.o(1152);

                }

                @Override
                public void b(View view, int type) {
                    MethodBeat.i(1153);
                    if (listener != null) {
                        listener.onObShow(view, type);
                    }
                    MethodBeat.o(1153);

                }

                @Override
                public void a(View view, String msg, int code) {
                    MethodBeat.i(1154);
                    if (listener != null) {
                        listener.onRenderFail(view, msg, code);
                    }
                    MethodBeat.o(1154);
                }

                @Override
                public void a(View view, float width, float height) {
                    MethodBeat.i(1155);
                    if (listener != null) {
                        listener.onRenderSuccess(view, width, height);
                    }
                    MethodBeat.o(1155);

                }
            });
        }
        MethodBeat.o(1192);
    }

    /**
     * Chosen at compile time when the argument's static type is ObInteractionListener. It goes
     * through ah.a_2, which has the same four events as ah.b plus a no-argument a() forwarded as
     * onObDismiss.
     */
    @Override
    public void setExpressInteractionListener(final ObInteractionListener listener) {
        MethodBeat.i(1193);
        if (this.ad != null) {
            this.ad.a(new ah.a_2() {
                @Override
                public void a(View view, int type) {
                    MethodBeat.i(1031);
                    if (listener != null) {
                        listener.onObClicked(view, type);
                    }
                    MethodBeat.o(1031);
                }

                @Override
                public void b(View view, int type) {
                    MethodBeat.i(1032);
                    if (listener != null) {
                        listener.onObShow(view, type);
                    }
                    MethodBeat.o(1032);

                }

                @Override
                public void a(View view, String msg, int code) {
                    MethodBeat.i(1033);
                    if (listener != null) {
                        listener.onRenderFail(view, msg, code);
                    }
                    MethodBeat.o(1033);
                }

                @Override
                public void a(View view, float width, float height) {
                    MethodBeat.i(1034);
                    if (listener != null) {
                        listener.onRenderSuccess(view, width, height);
                    }
                    MethodBeat.o(1034);

                }

                @Override
                public void a() {
                    MethodBeat.i(1035);
                    if (listener != null) {
                        listener.onObDismiss();
                    }
                    MethodBeat.o(1035);
                }
            });
        }
        MethodBeat.o(1193);
    }

    /**
     * Download events follow the same u mapping used by the other wrappers: a() idle; the
     * four-argument a, b and c active, paused and failed; the three-argument a finished; the
     * two-string a installed.
     */
    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        MethodBeat.i(1194);
        if (this.ad != null) {
            this.ad.a(new u() {
                @Override
                public void a() {
                    MethodBeat.i(1144);
                    if (listener != null) {
                        listener.onIdle();
                    }
                    MethodBeat.o(1144);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(1145);
                    if (listener != null) {
                        listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(1145);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(1146);
                    if (listener != null) {
                        listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(1146);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(1147);
                    if (listener != null) {
                        listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(1147);

                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(1148);
                    if (listener != null) {
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(1148);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(1149);
                    if (listener != null) {
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(1149);
                }
            });
        }
        MethodBeat.o(1194);
    }

    /**
     * Forwards to the wrapped object's e(); does nothing without a wrapped object.
     */
    @Override
    public void render() {
        MethodBeat.i(1196);
        if (this.ad != null) {
            this.ad.e();
        }
        MethodBeat.o(1196);
    }

    /**
     * Forwards to f() but leaves the field set, so a later render or getter still forwards to the
     * same object.
     */
    @Override
    public void destroy() {
        MethodBeat.i(1197);
        if (this.ad != null) {
            this.ad.f();
        }
        MethodBeat.o(1197);
    }

    /**
     * Returns the view from the wrapped object's a(), or null without a wrapped object; the view
     * is not created or cached here.
     */
    @Override
    public View getExpressObView() {
        MethodBeat.i(1188);
        View view;
        if (this.ad != null) {
            view = this.ad.a();
            MethodBeat.o(1188);
            return view;
        }
        MethodBeat.o(1188);
        return null;
    }

    /**
     * Returns null when there is no wrapped object or its c() is null. Otherwise it returns a new
     * list with one converted entry per item, in iteration order, and an empty c() list gives an
     * empty, non-null list. c() is called twice, once for the check and once for the loop.
     * Top-level results are added even if convertFilterWord returns null, while nested options are
     * filtered inside the converter.
     */
    @Override
    public List<FilterWordOb> getFilterWords() {
        MethodBeat.i(1190);
        List<FilterWordOb> filterWords;
        if (this.ad == null || this.ad.c() == null) {
            MethodBeat.o(1190);
            return null;
        } else {
            filterWords = new ArrayList<>();
            for (com.bytedance.sdk.openadsdk.d filterWord : ad.c()) {
                filterWords.add(convertFilterWord(filterWord));
            }
            MethodBeat.o(1190);
            return filterWords;
        }
    }

    /**
     * Copies the id, selected flag and name from the d item, then converts each option recursively
     * and keeps it only if the result is non-null and isValid(). Example: an item with three
     * options, one null and one whose converted FilterWordOb is not valid, comes back with a
     * single option. A null item, or any Throwable while building this level, yields null.
     */
    private static FilterWordOb convertFilterWord(com.bytedance.sdk.openadsdk.d filterWord) {
        MethodBeat.i(1191);
        if (filterWord == null) {
            MethodBeat.o(1191);
            return null;
        }
        // Each recursive call catches its own Throwable, so a failure inside one option drops only
        // that option. A failure in this item's own getters or in addOption drops the whole item.
        try {
            FilterWordOb filterWordOb = new FilterWordOb();
            filterWordOb.setId(filterWord.a());
            filterWordOb.setIsSelected(filterWord.c());
            filterWordOb.setName(filterWord.b());
            List<com.bytedance.sdk.openadsdk.d> options = filterWord.d();
            // A null or empty options list skips the loop and adds no options.
            if (!(options == null || options.size() <= 0)) {
                for (int i = 0; i < options.size(); i++) {
                    // Recursion depth equals the nesting depth of options; each level has its own
                    // MethodBeat 1191 entry and exit, so nested pairs close innermost first.
                    FilterWordOb option = convertFilterWord(options.get(i));
                    if (option != null && option.isValid()) {
                        filterWordOb.addOption(option);
                    }
                }
            }
            MethodBeat.o(1191);
            return filterWordOb;
        } catch (Throwable t) {
            MethodBeat.o(1191);
            return null;
        }
    }

    /**
     * Returns b() from the wrapped object, or 0 without it.
     */
    @Override
    public int getImageMode() {
        MethodBeat.i(1189);
        int imageMode;
        if (this.ad != null) {
            imageMode = this.ad.b();
            MethodBeat.o(1189);
            return imageMode;
        }
        MethodBeat.o(1189);
        return 0;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        MethodBeat.i(1203);
        if (this.ad != null) {
            this.ad.a(canInterrupt);
        }
        MethodBeat.o(1203);
    }

    /**
     * Builds a new VideoControllerDataModel around the wrapped object's g() result on every call,
     * so two calls give two distinct model objects; returns null without a wrapped object.
     */
    @Override
    public VideoControllerDataModel getVideoModel() {
        MethodBeat.i(1204);
        VideoControllerDataModel videoControllerDataModel;
        if (this.ad != null) {
            videoControllerDataModel = new VideoControllerDataModel(this.ad.g());
            MethodBeat.o(1204);
            return videoControllerDataModel;
        }
        MethodBeat.o(1204);
        return null;
    }

    /**
     * Reads d() here, whereas the other two wrappers read a() in getInteractionType; returns 0
     * without a wrapped object.
     */
    @Override
    public int getInteractionType() {
        MethodBeat.i(1195);
        int interactionType;
        if (ad != null) {
            interactionType = ad.d();
            MethodBeat.o(1195);
            return interactionType;
        }
        MethodBeat.o(1195);
        return 0;
    }

    /**
     * Passes the activity together with an n.a_2 adapter: a() becomes onCancel, and a(int,String)
     * becomes onSelected with the position and value unchanged. A null callback is accepted and
     * its events dropped.
     */
    @Override
    public void setDislikeCallback(Activity activity, final TTObDislike.DislikeInteractionCallback callback) {
        MethodBeat.i(1198);
        if (this.ad != null) {
            this.ad.a(activity, new n.a_2() {
                @Override
                public void a() {
                    MethodBeat.i(1100);
                    if (callback != null) {
                        callback.onCancel();
                    }
                    MethodBeat.o(1100);
                }

                @Override
                public void a(int position, String value) {
                    MethodBeat.i(1099);
                    if (callback != null) {
                        callback.onSelected(position, value);
                    }
                    MethodBeat.o(1099);
                }
            });
        }
        MethodBeat.o(1198);
    }

    /**
     * Gives the wrapped object an anonymous x built from core.m.a(), whose three queries are
     * answered from the dialog: a() the layout id, b() the list view ids, c() the layout params.
     * With a null dialog the answers are 0, an empty array and null.
     */
    @Override
    public void setDislikeDialog(final TTObDislikeDialogAbstract dialog) {
        MethodBeat.i(1199);
        if (this.ad != null) {
            this.ad.a(new x(com.bytedance.sdk.openadsdk.core.m.a()) {
                @Override
                public int a() {
                    MethodBeat.i(1241);
                    if (dialog != null) {
                        int layoutId = dialog.getLayoutId();
                        MethodBeat.o(1241);
                        return layoutId;
                    }
                    MethodBeat.o(1241);
                    return 0;
                }

                @Override
                public int[] b() {
                    MethodBeat.i(1242);
                    if (dialog != null) {
                        int[] listViewIds = dialog.getTTDislikeListViewIds();
                        MethodBeat.o(1242);
                        return listViewIds;
                    }
                    MethodBeat.o(1242);
                    // An empty array rather than null, so a caller can iterate the ids without a
                    // null check.
                    return new int[0];
                }

                @Override
                public ViewGroup.LayoutParams c() {
                    MethodBeat.i(1243);
                    if (dialog != null) {
                        ViewGroup.LayoutParams layoutParams = dialog.getLayoutParams();
                        MethodBeat.o(1243);
                        return layoutParams;
                    }
                    MethodBeat.o(1243);
                    return null;
                }
            });
        }
        MethodBeat.o(1199);
    }

    /**
     * Forwards the activity unchanged to a(Activity); nothing happens without a wrapped object.
     */
    @Override
    public void showInteractionExpressOb(Activity activity) {
        MethodBeat.i(1200);
        if (this.ad != null) {
            this.ad.a(activity);
        }
        MethodBeat.o(1200);
    }

    /**
     * The interval reaches the wrapped a(int) as given, with no range or unit check in this
     * method.
     */
    @Override
    public void setSlideIntervalTime(int interval) {
        MethodBeat.i(1201);
        if (ad != null) {
            ad.a(interval);
        }
        MethodBeat.o(1201);
    }

    /**
     * Maps ah.c events: a() to onVideoLoad, a(int,int) to onVideoError, b to onVideoObStartPlay, c
     * to onVideoObPaused, d to onVideoObContinuePlay, a(long,long) to onProgressUpdate, e to
     * onVideoObComplete and f to onClickRetry.
     */
    @Override
    public void setVideoObListener(final ExpressVideoObListener listener) {
        MethodBeat.i(1202);
        if (this.ad != null) {
            this.ad.a(new ah.c() {
                @Override
                public void a() {
                    MethodBeat.i(1044);
                    if (listener != null) {
                        listener.onVideoLoad();
                    }
                    MethodBeat.o(1044);
                }

                @Override
                public void a(int errorCode, int extraCode) {
                    MethodBeat.i(1045);
                    if (listener != null) {
                        listener.onVideoError(errorCode, extraCode);
                    }
                    MethodBeat.o(1045);
                }

                @Override
                public void b() {
                    MethodBeat.i(1046);
                    if (listener != null) {
                        listener.onVideoObStartPlay();
                    }
                    MethodBeat.o(1046);
                }

                @Override
                public void c() {
                    MethodBeat.i(1047);
                    if (listener != null) {
                        listener.onVideoObPaused();
                    }
                    MethodBeat.o(1047);
                }

                @Override
                public void d() {
                    MethodBeat.i(1048);
                    if (listener != null) {
                        listener.onVideoObContinuePlay();
                    }
                    MethodBeat.o(1048);
                }

                // Progress and duration are forwarded as raw longs in the same order, without
                // scaling or a check that progress is at most duration.
                @Override
                public void a(long playProgress, long duration) {
                    MethodBeat.i(1049);
                    if (listener != null) {
                        listener.onProgressUpdate(playProgress, duration);
                    }
                    MethodBeat.o(1049);
                }

                @Override
                public void e() {
                    MethodBeat.i(1050);
                    if (listener != null) {
                        listener.onVideoObComplete();
                    }
                    MethodBeat.o(1050);
                }

                @Override
                public void f() {
                    MethodBeat.i(1051);
                    if (listener != null) {
                        listener.onClickRetry();
                    }
                    MethodBeat.o(1051);
                }
            });
        }
        MethodBeat.o(1202);
    }

    /**
     * Returns h() from the wrapped object directly, or null without one; this class uses b() for
     * the image mode, not for extra info.
     */
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(1205);
        Map<String, Object> extraInfo;
        if (ad != null) {
            extraInfo = ad.h();
            MethodBeat.o(1205);
            return extraInfo;
        }
        MethodBeat.o(1205);
        return null;
    }
}
