/*
 * Adapts one wrapped draw-feed object of type z to the TTDrawFeedOb interface. Most getters
 * forward a single call and fall back to 0 or null, while images and filter words are first copied
 * into TTObImage and FilterWordOb values. The register, listener and setter methods wrap the
 * caller's listener in anonymous adapters. Those adapters hand this wrapper, not the wrapped
 * object, to the caller, so listeners only ever see the public type. The wrapped object is fixed
 * at construction, and each method guards against it being null.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.aa;
import com.bytedance.sdk.openadsdk.ae;
import com.bytedance.sdk.openadsdk.ag;
import com.bytedance.sdk.openadsdk.u;
import com.bytedance.sdk.openadsdk.z;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTDrawFeedOb;
import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObDislike;
import com.belratia.sdk.api.TTObDislikeDialogAbstract;
import com.belratia.sdk.api.TTObDownloadStatusController;
import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.TTObImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DrawFeedAdWrapper implements TTDrawFeedOb {

    /**
     * Package-private and never reassigned after construction; it is null when reflective creation
     * in the no-argument constructor fails, and every method then takes its fallback path.
     */
    z drawAd;


    public DrawFeedAdWrapper() {
        MethodBeat.i(1112);
        try {
            // The class is loaded by name and instantiated reflectively. The three caught
            // exceptions are only printed, so a failure leaves drawAd null instead of stopping
            // construction.
            drawAd = (z) Class.forName("com.bytedance.sdk.openadsdk.core.x").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        MethodBeat.o(1112);
    }

    /**
     * Uses the given object directly, with no reflection, and accepts null.
     */
    public DrawFeedAdWrapper(z drawAd) {
        this.drawAd = drawAd;
    }

    @Override
    public int getAppCommentNum() {
        MethodBeat.i(1125);
        // This getter and those after it return the wrapped value unchanged; they return 0 for
        // numbers or null for objects only when drawAd is missing.
        int res = 0;
        if (drawAd != null) {
            res =  drawAd.h();
            MethodBeat.o(1125);
            return res;
        }
        MethodBeat.o(1125);
        return res;
    }

    @Override
    public int getAppScore() {
        MethodBeat.i(1124);
        int res = 0;
        if (drawAd != null) {
            res =  drawAd.g();
            MethodBeat.o(1124);
            return res;
        }
        MethodBeat.o(1124);
        return res;
    }

    @Override
    public int getAppSize() {
        MethodBeat.i(1126);
        int res = 0;
        if (drawAd != null) {
            res =  drawAd.i();
            MethodBeat.o(1126);
            return res;
        }
        MethodBeat.o(1126);
        return 0;
    }

    @Override
    public String getButtonText() {
        MethodBeat.i(1123);
        String res = null;
        if (drawAd != null) {
            res =  drawAd.f();
            MethodBeat.o(1123);
            return res;
        }
        MethodBeat.o(1123);
        return res;
    }

    @Override
    public String getDescription() {
        MethodBeat.i(1122);
        String res = null;
        if (drawAd != null) {
            res =  drawAd.e();
            MethodBeat.o(1122);
            return res;
        }
        MethodBeat.o(1122);
        return res;
    }

    @Override
    public TTObDislike getDislikeDialog(Activity activity) {
        MethodBeat.i(1133);
        if (drawAd != null) {
            // Each call creates a fresh DislikeWrapper around the wrapped object's dialog for this
            // activity; nothing is cached between calls.
            DislikeWrapper res =  new DislikeWrapper(drawAd.a(activity));
            MethodBeat.o(1133);
            return res;
        }
        MethodBeat.o(1133);
        return null;
    }

    @Override
    public TTObDislike getDislikeDialog(TTObDislikeDialogAbstract dialog) {
        MethodBeat.i(1134);
        if (drawAd != null) {
            DislikeWrapper res =  new DislikeWrapper(drawAd.a(dialog));
            MethodBeat.o(1134);
            return res;
        }
        MethodBeat.o(1134);
        return null;
    }

    @Override
    public TTObDownloadStatusController getDownloadStatusController() {
        MethodBeat.i(1136);
        TTObDownloadStatusController res = null;
        // The controller is created only when drawAd and its p() result are both non-null;
        // otherwise the method returns null.
        if (drawAd != null && drawAd.p() != null) {
            res =  new TTObDownloadStatusController() {
                @Override
                public void cancelDownload() {
                    MethodBeat.i(1013);
                    // p() is read again on each call instead of being kept from creation time, so
                    // both methods act on whatever p() returns when they are invoked.
                    drawAd.p().b();
                    MethodBeat.o(1013);
                }
                @Override
                public void changeDownloadStatus() {
                    MethodBeat.i(1012);
                    drawAd.p().a();
                    MethodBeat.o(1012);
                }
            };
            MethodBeat.o(1136);
            return res;
        }
        MethodBeat.o(1136);
        return res;
    }


    @Override
    public List<FilterWordOb> getFilterWords() {
        MethodBeat.i(1132);
        // The list is built only when o() is non-null. Each source element becomes one entry in
        // source order, and an entry can be null because convertFilterWord returns null for a null
        // element or a failed conversion.
        List<FilterWordOb> res = new ArrayList<FilterWordOb>();
        if (drawAd != null && drawAd.o() != null) {
            for (com.bytedance.sdk.openadsdk.d dBannerWord : drawAd.o()) {
                res.add(convertFilterWord(dBannerWord));
            }
            MethodBeat.o(1132);
            return res;
        }
        // A missing object or missing source list gives null rather than an empty list, so callers
        // must check for both.
        res = null;
        MethodBeat.o(1132);
        return res;
    }


    /**
     * Converts an SDK filter word, with its options, to a FilterWordOb.
     */
    private static FilterWordOb convertFilterWord(com.bytedance.sdk.openadsdk.d filterWord) {
        MethodBeat.i(1135);
        // A null word becomes null, which the option loop below then skips.
        if (filterWord == null) {
            MethodBeat.o(1135);
            return null;
        }
        try {
            FilterWordOb res = new FilterWordOb();
            res.setId(filterWord.a());
            res.setIsSelected(filterWord.c());
            res.setName(filterWord.b());
            // Options are converted by recursion, so nesting depth in the result matches the
            // source. The recursion stops at words whose d() list is null or empty.
            List<com.bytedance.sdk.openadsdk.d> dBannerWords = filterWord.d();
            if (dBannerWords != null && dBannerWords.size() > 0) {
                for (int i = 0; i < dBannerWords.size(); i++) {
                    com.bytedance.sdk.openadsdk.d word = dBannerWords.get(i);
                    FilterWordOb item = convertFilterWord(word);
                    // An option is kept only if it converts to a non-null value that reports
                    // isValid. For example, with three source options where one conversion throws
                    // and one is invalid, the result holds one option.
                    if (item != null && item.isValid()) {
                        res.addOption(item);
                    }

                }
            }
            MethodBeat.o(1135);
            return res;

        } catch (Throwable e) {
            MethodBeat.o(1135);
            return null;
        }

    }

    @Override
    public TTObImage getIcon() {
        MethodBeat.i(1128);
        if (drawAd != null) {
            // convertImage returns null for a null k() result, so the icon can be null even when
            // drawAd exists.
            TTObImage res =  convertImage(drawAd.k());
            MethodBeat.o(1128);
            return res;
        }
        MethodBeat.o(1128);
        return null;
    }

    @Override
    public List<TTObImage> getImageList() {
        MethodBeat.i(1129);
        List<TTObImage> res = new ArrayList<TTObImage>();
        if (drawAd != null && drawAd.l() != null) {
            // Each l() element maps to one TTObImage in order; null elements become null entries
            // instead of being dropped.
            for (ae dBannerImage : drawAd.l()) {
                res.add(convertImage(dBannerImage));
            }
            MethodBeat.o(1129);
            return res;
        }
        res = null;
        MethodBeat.o(1129);
        return res;
    }

    @Override
    public int getImageMode() {
        MethodBeat.i(1131);
        int res = 0;
        if (drawAd != null) {
            res =  drawAd.n();
            MethodBeat.o(1131);
            return res;
        }
        MethodBeat.o(1131);
        return res;
    }

    @Override
    public int getInteractionType() {
        MethodBeat.i(1130);
        int res = 0;
        if (drawAd != null) {
            res =  drawAd.m();
            MethodBeat.o(1130);
            return res;
        }
        MethodBeat.o(1130);
        return res;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(1143);
        Map<String, Object> res = null;
        if (drawAd != null) {
            res =  drawAd.r();
            MethodBeat.o(1143);
            return res;
        }
        MethodBeat.o(1143);
        return res;
    }

    @Override
    public Bitmap getObLogo() {
        MethodBeat.i(1120);
        if (drawAd != null) {
            Bitmap res =  drawAd.c();
            MethodBeat.o(1120);
            return res;
        }
        MethodBeat.o(1120);
        return null;
    }

    @Override
    public View getObView() {
        MethodBeat.i(1142);
        View res = null;
        if (drawAd != null) {
            res =  drawAd.q();
            MethodBeat.o(1142);
            return res;
        }
        MethodBeat.o(1142);
        return res;
    }

    @Override
    public String getSource() {
        MethodBeat.i(1127);
        String res = null;
        if (drawAd != null) {
            res =  drawAd.j();
            MethodBeat.o(1127);
            return res;
        }
        MethodBeat.o(1127);
        return res;
    }

    @Override
    public String getTitle() {
        MethodBeat.i(1121);
        String res = null;
        if (drawAd != null) {
            res =  drawAd.d();
            MethodBeat.o(1121);
            return res;
        }
        MethodBeat.o(1121);
        return res;
    }

    @Nullable
    @Override
    public TTObImage getVideoCoverImage() {
        MethodBeat.i(1118);
        // b() is checked first and then read again for the conversion, so a null cover gives null
        // without calling convertImage.
        if (drawAd != null && drawAd.b() != null) {
            TTObImage res = convertImage(drawAd.b());
            MethodBeat.o(1118);
            return res;
        }
        MethodBeat.o(1118);
        return null;
    }

    /**
     * Converts an SDK image to a TTObImage.
     */
    protected static TTObImage convertImage(ae image) {
        MethodBeat.i(1119);
        if (image == null) {
            MethodBeat.o(1119);
            return null;
        }
        // The three values of the source image go to the TTObImage constructor in their order; no
        // validation or conversion is done here.
        TTObImage res =  new TTObImage(image.a(), image.b(), image.c());
        MethodBeat.o(1119);
        return res;
    }

    @Override
    public double getVideoDuration() {
        MethodBeat.i(1117);
        double res = 0;
        if (drawAd != null) {
            res = drawAd.a();
            MethodBeat.o(1117);
            return res;
        }
        MethodBeat.o(1117);
        return res;
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup layout, @NonNull final View clickableViews,
                                           final TTNativeOb.ObInteractionListener listener) {
        MethodBeat.i(1137);
        if (drawAd != null) {
            // All three callbacks pass DrawFeedAdWrapper.this to the listener instead of the ag
            // argument. a(View, ag) maps to onObClicked, b to onObCreativeClick and a(ag) to
            // onObShow.
            drawAd.a(layout, clickableViews, new ag.a_2() {
                @Override
                public void a(View view, ag ad) {
                    MethodBeat.i(1250);
                    if (listener != null) {
                        listener.onObClicked(view, DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1250);
                }

                @Override
                public void b(View view, ag ad) {
                    MethodBeat.i(1251);
                    if (listener != null) {
                        listener.onObCreativeClick(view, DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1251);
                }

                @Override
                public void a(ag ad) {
                    MethodBeat.i(1252);
                    if (listener != null) {
                        listener.onObShow(DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1252);
                }
            });
        }
        MethodBeat.o(1137);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup layout, @NonNull List<View> clickableViews,
                                           @Nullable List<View> creativeViews,
                                           final TTNativeOb.ObInteractionListener listener) {
        MethodBeat.i(1138);
        if (drawAd != null) {
            // The view lists are forwarded unchanged, including a null creativeViews. Callback
            // mapping matches the single-view overload.
            drawAd.a(layout, clickableViews, creativeViews, new ag.a_2() {
                @Override
                public void a(View view, ag ad) {
                    MethodBeat.i(1057);
                    if (listener != null) {
                        listener.onObClicked(view, DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1057);
                }

                @Override
                public void b(View view, ag ad) {
                    MethodBeat.i(1058);
                    if (listener != null) {
                        listener.onObCreativeClick(view, DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1058);
                }

                @Override
                public void a(ag ad) {
                    MethodBeat.i(1059);
                    if (listener != null) {
                        listener.onObShow(DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1059);
                }
            });
        }
        MethodBeat.o(1138);
    }


    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, @Nullable View creativeVideoView, final TTNativeOb.ObInteractionListener listener) {
        MethodBeat.i(1139);
        if (this.drawAd != null) {
            // Adds creativeVideoView to what the list overload forwards. The three listener
            // callbacks are mapped the same way as in the other two overloads.
            this.drawAd.a(container, clickViews, creativeViews, creativeVideoView, new ag.a_2() {
                @Override
                public void a(View view, ag ad) {
                    MethodBeat.i(1244);
                    if (listener != null) {
                        listener.onObClicked(view, DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1244);
                }

                @Override
                public void b(View view, ag ad) {
                    MethodBeat.i(1245);
                    if (listener != null) {
                        listener.onObCreativeClick(view, DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1245);
                }

                @Override
                public void a(ag ad) {
                    MethodBeat.i(1246);
                    if (listener != null) {
                        listener.onObShow(DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1246);
                }
            });
        }
        MethodBeat.o(1139);

    }

    @Override
    public void setActivityForDownloadApp(@NonNull Activity activity) {
        MethodBeat.i(1141);
        if (drawAd != null) {
            // The activity goes straight to the wrapped object and is not stored in this wrapper.
            drawAd.b(activity);
        }
        MethodBeat.o(1141);
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        MethodBeat.i(1113);
        if (drawAd != null) {
            // The flag is forwarded unchanged; with no wrapped object the call has no effect.
            drawAd.a(canInterruptVideoPlay);
        }
        MethodBeat.o(1113);
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        MethodBeat.i(1140);
        if (this.drawAd != null) {
            // The download events map the same way as in the banner wrapper: a() to onIdle, the
            // four-argument a, b and c to active, paused and failed, the three-argument a to
            // finished, and the two-argument a to installed.
            this.drawAd.a(new u() {
                @Override
                public void a() {
                    MethodBeat.i(1091);
                    if (listener != null) {
                        listener.onIdle();
                    }
                    MethodBeat.o(1091);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(1092);
                    if (listener != null) {
                        listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(1092);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(1093);
                    if (listener != null) {
                        listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(1093);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(1094);
                    if (listener != null) {
                        listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(1094);
                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(1095);
                    if (listener != null) {
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(1095);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(1096);
                    if (listener != null) {
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(1096);
                }
            });
        }
        MethodBeat.o(1140);
    }

    @Override
    public void setDrawVideoListener(final TTDrawFeedOb.DrawVideoListener listener) {
        MethodBeat.i(1115);
        if (this.drawAd != null) {
            // a() forwards to onClickRetry and b() to onClick; both callbacks take no arguments,
            // so nothing else is passed along.
            this.drawAd.a(new z.a_2() {
                @Override
                public void a() {
                    MethodBeat.i(1036);
                    if (listener != null) {
                        listener.onClickRetry();
                    }
                    MethodBeat.o(1036);
                }

                @Override
                public void b() {
                    MethodBeat.i(1037);
                    if (listener != null) {
                        listener.onClick();
                    }
                    MethodBeat.o(1037);
                }
            });
        }
        MethodBeat.o(1115);
    }

    @Override
    public void setPauseIcon(Bitmap bitmap, int size) {
        MethodBeat.i(1114);
        if (drawAd != null) {
            // The bitmap and size are forwarded unchanged, with no check on either value.
            drawAd.a(bitmap, size);
        }
        MethodBeat.o(1114);
    }

    @Override
    public void setVideoObListener(final TTFeedOb.VideoObListener listener) {
        MethodBeat.i(1116);
        if (this.drawAd != null) {
            // Callbacks that receive the aa object pass this wrapper to the listener instead.
            // a(int, int) forwards both error codes, and a(long, long) forwards total and current
            // progress unchanged.
            this.drawAd.a(new aa.a_2() {
                @Override
                public void a(aa videoAd) {
                    MethodBeat.i(1181);
                    if (listener != null) {
                        listener.onVideoLoad(DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1181);
                }

                @Override
                public void a(int errorCode, int extraCode) {
                    MethodBeat.i(1182);
                    if (listener != null) {
                        listener.onVideoError(errorCode, extraCode);
                    }
                    MethodBeat.o(1182);
                }

                @Override
                public void b(aa videoAd) {
                    MethodBeat.i(1183);
                    if (listener != null) {
                        listener.onVideoObStartPlay(DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1183);
                }

                @Override
                public void c(aa videoAd) {
                    MethodBeat.i(1184);
                    if (listener != null) {
                        listener.onVideoObPaused(DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1184);
                }

                @Override
                public void d(aa videoAd) {
                    MethodBeat.i(1185);
                    if (listener != null) {
                        listener.onVideoObContinuePlay(DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1185);
                }

                @Override
                public void a(long total, long current) {
                    MethodBeat.i(1186);
                    if (listener != null) {
                        listener.onProgressUpdate(total, current);
                    }
                    MethodBeat.o(1186);
                }

                @Override
                public void e(aa videoAd) {
                    MethodBeat.i(1187);
                    if (listener != null) {
                        listener.onVideoObComplete(DrawFeedAdWrapper.this);
                    }
                    MethodBeat.o(1187);
                }
            });
        }
        MethodBeat.o(1116);
    }
}
