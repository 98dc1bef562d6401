/*
 * Implements the TTObNative loading interface by handing every request to one loader from the
 * underlying ad library, created reflectively when this object is built. Each public load method
 * converts the caller's TTObSlot into the library's own slot through buildSlot. It then passes
 * that slot to the loader along with an anonymous callback. The callback turns the library's
 * results into this package's wrapper types before giving them to the caller's listener. The
 * loader field is the only shared state; when it is null, every load method returns without ever
 * calling the listener.
 */
package com.belratia.sdk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.aa;
import com.bytedance.sdk.openadsdk.ab;
import com.bytedance.sdk.openadsdk.af;
import com.bytedance.sdk.openadsdk.ag;
import com.bytedance.sdk.openadsdk.ah;
import com.bytedance.sdk.openadsdk.ai;
import com.bytedance.sdk.openadsdk.ak;
import com.bytedance.sdk.openadsdk.core.u;
import com.bytedance.sdk.openadsdk.q;
import com.bytedance.sdk.openadsdk.v;
import com.bytedance.sdk.openadsdk.z;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTDrawFeedOb;
import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTNativeExpressOb;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.model.TTObSlot;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Only code in this package can create instances, because the constructor is package-private.
 */
public class ObNativeLoader implements TTObNative {
    /**
     * Assigned only in the constructor and read by every load method, so all requests made through
     * one instance go to the same loader.
     */
    private u adapter;

    /**
     * The Context is passed straight through to the loader's single-argument constructor.
     */
    ObNativeLoader(Context context) {
        MethodBeat.i(1067);
        // The underlying loader is created reflectively; on failure it stays null and all loads are skipped.
        try {
            // The class is resolved by name at run time; getConstructor then finds only a public
            // constructor whose single parameter is a Context.
            Class<?> clazz = Class.forName("com.bytedance.sdk.openadsdk.core.u");
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            // Turns off the language access check for this constructor before newInstance is
            // called.
            constructor.setAccessible(true);
            adapter = (u) constructor.newInstance(context);
        } catch (ClassNotFoundException e) {
            // Only these five checked reflection exceptions are caught, and each one is printed
            // and swallowed, so the object is still built but is inert. Unchecked exceptions are
            // not caught and leave the constructor.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        MethodBeat.o(1067);
    }

    /**
     * Copies the caller's slot settings into the library's slot through its builder, one chained
     * setter per value, and ends with the builder's no-argument a() call, which returns the built
     * slot. The setters are overloaded, so each value reaches the setter chosen by its argument
     * types. A fresh slot is built for every load call, so changing a TTObSlot after a call only
     * affects later calls.
     */
    private com.bytedance.sdk.openadsdk.a_2 buildSlot(@NonNull TTObSlot slot) {
        MethodBeat.i(1068);
        com.bytedance.sdk.openadsdk.a_2 realSlot = new com.bytedance.sdk.openadsdk.a_2.a_3()
                .a(slot.getCodeId())
                .a(slot.isSupportDeepLink())
                .a(slot.isSupportDeepLink())
                .a(slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight())
                .a(slot.getObCount())
                .c(slot.getMediaExtra())
                .d(slot.getNativeObType())
                .a(slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight())
                .c(slot.getOrientation())
                .b(slot.getRewardAmount())
                .d(slot.getUserID())
                .b(slot.getRewardName())
                .a();
        MethodBeat.o(1068);
        return realSlot;
    }

    /**
     * Calls the loader's c method. The three other express loads use the same q.g callback type
     * but call b, d and a instead.
     */
    @Override
    public void loadBannerExpressOb(TTObSlot slot, @NonNull NativeExpressObListener listener) {
        MethodBeat.i(1080);
        // When the loader is missing, the listener gets neither a result nor an error.
        if (adapter != null)
            adapter.c(buildSlot(slot), new q.g() {
                @Override
                public void a(int code, String message) {
                    MethodBeat.i(1097);
                    // The listener is null-checked despite the annotation; with a null listener
                    // the load still runs and its outcome is dropped.
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(1097);
                }

                @Override
                public void a(List<ah> obList) {
                    MethodBeat.i(1098);
                    if (listener != null) {
                        // Builds a new list with one NativeExpressWrapper per returned item, in
                        // the loader's order. An empty result gives an empty list, which is still
                        // delivered.
                        List<TTNativeExpressOb> resList = new ArrayList<>();
                        for (ah ad : obList) {
                            resList.add(new NativeExpressWrapper(ad));
                        }
                        listener.onNativeExpressObLoad(resList);
                    }
                    MethodBeat.o(1098);
                }
            });
        MethodBeat.o(1080);
    }

    /**
     * A banner load delivers one ad wrapped in BannerAdWrapper, not a list.
     */
    @Override
    public void loadBannerOb(TTObSlot slot, @NonNull BannerObListener listener) {
        MethodBeat.i(1073);
        if (adapter != null)
            adapter.a(buildSlot(slot), new q.a_2() {
                @Override
                public void a(int code, String message) {
                    MethodBeat.i(1150);
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(1150);
                }

                @Override
                public void a(v ad) {
                    MethodBeat.i(1151);
                    if (listener != null) listener.onBannerObLoad(new BannerAdWrapper(ad));
                    MethodBeat.o(1151);
                }
            });
        MethodBeat.o(1073);
    }

    /**
     * Uses the q.b callback, and each returned item becomes a DrawFeedAdWrapper.
     */
    @Override
    public void loadDrawFeedOb(TTObSlot slot, @NonNull DrawFeedObListener listener) {
        MethodBeat.i(1070);
        if (adapter != null)
            adapter.a(buildSlot(slot), new q.b() {
                @Override
                public void a(int code, String message) {
                    MethodBeat.i(1101);
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(1101);
                }

                @Override
                public void a(List<z> obList) {
                    MethodBeat.i(1102);
                    if (listener != null) {
                        // Same one-to-one, order-keeping conversion as the express loads, typed as
                        // TTDrawFeedOb.
                        List<TTDrawFeedOb> resList = new ArrayList<>();
                        for (z ad : obList) {
                            resList.add(new DrawFeedAdWrapper(ad));
                        }
                        listener.onDrawFeedObLoad(resList);
                    }
                    MethodBeat.o(1102);
                }
            });
        MethodBeat.o(1070);
    }

    /**
     * Has the same callback body as the banner express load and differs only in calling the
     * loader's b method.
     */
    @Override
    public void loadExpressDrawFeedOb(TTObSlot slot, @NonNull NativeExpressObListener listener) {
        MethodBeat.i(1071);
        if (adapter != null)
            adapter.b(buildSlot(slot), new q.g() {
                @Override
                public void a(int code, String message) {
                    MethodBeat.i(1212);
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(1212);
                }

                @Override
                public void a(List<ah> obList) {
                    MethodBeat.i(1213);
                    if (listener != null) {
                        List<TTNativeExpressOb> resList = new ArrayList<>();
                        for (ah ad : obList) {
                            resList.add(new NativeExpressWrapper(ad));
                        }
                        listener.onNativeExpressObLoad(resList);
                    }
                    MethodBeat.o(1213);
                }
            });
        MethodBeat.o(1071);
    }

    /**
     * Feed items are wrapped in FeedVideoAdWrapper and delivered as a list of TTFeedOb.
     */
    @Override
    public void loadFeedOb(TTObSlot slot, @NonNull FeedObListener listener) {
        MethodBeat.i(1069);
        if (adapter != null)
            adapter.a(buildSlot(slot), new q.c() {
                @Override
                public void a(int code, String message) {
                    MethodBeat.i(1253);
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(1253);
                }

                @Override
                public void a(List<aa> obList) {
                    MethodBeat.i(1254);
                    if (listener != null) {
                        List<TTFeedOb> resList = new ArrayList<>();
                        for (aa ad : obList) {
                            resList.add(new FeedVideoAdWrapper(ad));
                        }
                        listener.onFeedObLoad(resList);
                    }
                    MethodBeat.o(1254);
                }
            });
        MethodBeat.o(1069);
    }

    /**
     * The q.d callback has three entry points, each mapped to its own listener method: the
     * no-argument a() reports that the video is cached, a(int, String) reports an error, and a(ab)
     * delivers the loaded ad wrapped in FullScreenVideoWrapper.
     */
    @Override
    public void loadFullScreenVideoOb(TTObSlot slot, @NonNull FullScreenVideoObListener listener) {
        MethodBeat.i(1078);
        if (adapter != null)
            adapter.a(buildSlot(slot), new q.d() {
                @Override
                public void a() {
                    MethodBeat.i(1054);
                    if (listener != null) listener.onFullScreenVideoCached();
                    MethodBeat.o(1054);
                }

                @Override
                public void a(int code, String message) {
                    MethodBeat.i(1052);
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(1052);
                }

                @Override
                public void a(ab ad) {
                    MethodBeat.i(1053);
                    if (listener != null) listener.onFullScreenVideoObLoad(new FullScreenVideoWrapper(ad));
                    MethodBeat.o(1053);
                }
            });
        MethodBeat.o(1078);
    }

    /**
     * Interaction express loads go through the loader's d method and reuse the express list
     * conversion.
     */
    @Override
    public void loadInteractionExpressOb(TTObSlot slot, @NonNull NativeExpressObListener listener) {
        MethodBeat.i(1081);
        if (adapter != null)
            adapter.d(buildSlot(slot), new q.g() {
                @Override
                public void a(int code, String message) {
                    MethodBeat.i(1214);
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(1214);
                }

                @Override
                public void a(List<ah> obList) {
                    MethodBeat.i(1215);
                    if (listener != null) {
                        List<TTNativeExpressOb> resList = new ArrayList<>();
                        for (ah ad : obList) {
                            resList.add(new NativeExpressWrapper(ad));
                        }
                        listener.onNativeExpressObLoad(resList);
                    }
                    MethodBeat.o(1215);
                }
            });
        MethodBeat.o(1081);
    }

    /**
     * Delivers a single af result wrapped in InteractionWrapper.
     */
    @Override
    public void loadInteractionOb(TTObSlot slot, @NonNull InteractionObListener listener) {
        MethodBeat.i(1074);
        if (adapter != null)
            adapter.a(buildSlot(slot), new q.e() {
                @Override
                public void a(int code, String message) {
                    MethodBeat.i(1014);
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(1014);
                }

                @Override
                public void a(af ad) {
                    MethodBeat.i(1015);
                    if (listener != null) listener.onInteractionObLoad(new InteractionWrapper(ad));
                    MethodBeat.o(1015);
                }
            });
        MethodBeat.o(1074);
    }

    /**
     * The plain native express load goes through the loader's a overload that takes the q.g
     * callback.
     */
    @Override
    public void loadNativeExpressOb(TTObSlot slot, @NonNull NativeExpressObListener listener) {
        MethodBeat.i(1079);
        if (adapter != null)
            adapter.a(buildSlot(slot), new q.g() {
                @Override
                public void a(int code, String message) {
                    MethodBeat.i(1255);
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(1255);
                }

                @Override
                public void a(List<ah> obList) {
                    MethodBeat.i(1256);
                    if (listener != null) {
                        List<TTNativeExpressOb> resList = new ArrayList<>();
                        for (ah ad : obList) {
                            resList.add(new NativeExpressWrapper(ad));
                        }
                        listener.onNativeExpressObLoad(resList);
                    }
                    MethodBeat.o(1256);
                }
            });
        MethodBeat.o(1079);
    }

    /**
     * Uses the q.f callback, and each item becomes a NativeObWrapper inside a TTNativeOb list.
     */
    @Override
    public void loadNativeOb(TTObSlot slot, @NonNull NativeObListener listener) {
        MethodBeat.i(1072);
        if (adapter != null)
            adapter.a(buildSlot(slot), new q.f() {
                @Override
                public void a(int code, String message) {
                    MethodBeat.i(1029);
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(1029);
                }

                @Override
                public void a(List<ag> obList) {
                    MethodBeat.i(1030);
                    if (listener != null) {
                        List<TTNativeOb> resList = new ArrayList<>();
                        for (ag ad : obList) {
                            resList.add(new NativeObWrapper(ad));
                        }
                        listener.onNativeObLoad(resList);
                    }
                    MethodBeat.o(1030);
                }
            });
        MethodBeat.o(1072);
    }

    /**
     * Uses the same three-way callback shape as the full-screen load: the no-argument a() becomes
     * onRewardVideoCached, and the loaded ad is wrapped in RewardVideoObImpl.
     */
    @Override
    public void loadRewardVideoOb(TTObSlot slot, @NonNull RewardVideoObListener listener) {
        MethodBeat.i(1077);
        if (adapter != null)
            adapter.a(buildSlot(slot), new q.h() {
                @Override
                public void a() {
                    MethodBeat.i(953);
                    if (listener != null) listener.onRewardVideoCached();
                    MethodBeat.o(953);
                }

                @Override
                public void a(int code, String message) {
                    MethodBeat.i(951);
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(951);
                }

                @Override
                public void a(ai ad) {
                    MethodBeat.i(952);
                    if (listener != null) listener.onRewardVideoObLoad(new RewardVideoObImpl(ad));
                    MethodBeat.o(952);
                }
            });
        MethodBeat.o(1077);
    }

    /**
     * In splash loads, the no-argument callback is reported as onTimeout rather than as a cache
     * event.
     */
    @Override
    public void loadSplashOb(TTObSlot slot, @NonNull SplashObListener listener) {
        MethodBeat.i(1076);
        if (adapter != null)
            adapter.a(buildSlot(slot), new q.i() {
                @Override
                public void a() {
                    MethodBeat.i(1002);
                    if (listener != null) listener.onTimeout();
                    MethodBeat.o(1002);
                }

                @Override
                public void a(int code, String message) {
                    MethodBeat.i(1001);
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(1001);
                }

                @Override
                public void a(ak ad) {
                    MethodBeat.i(1003);
                    if (listener != null) listener.onSplashObLoad(new SplashWrapper(ad));
                    MethodBeat.o(1003);
                }
            });
        MethodBeat.o(1076);
    }

    /**
     * Behaves like the two-argument splash load, except that callbackTime is passed to the loader
     * as a trailing argument and is not checked here.
     */
    @Override
    public void loadSplashOb(TTObSlot slot, @NonNull SplashObListener listener, int callbackTime) {
        MethodBeat.i(1075);
        if (adapter != null)
            adapter.a(buildSlot(slot), new q.i() {
                @Override
                public void a() {
                    MethodBeat.i(1157);
                    if (listener != null) listener.onTimeout();
                    MethodBeat.o(1157);
                }

                @Override
                public void a(int code, String message) {
                    MethodBeat.i(1156);
                    if (listener != null) listener.onError(code, message);
                    MethodBeat.o(1156);
                }

                @Override
                public void a(ak ad) {
                    MethodBeat.i(1158);
                    if (listener != null) listener.onSplashObLoad(new SplashWrapper(ad));
                    MethodBeat.o(1158);
                }
            }, callbackTime);
        MethodBeat.o(1075);
    }
}
