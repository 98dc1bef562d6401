package com.elvenor.advlib.core;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point (the SDK is not served by any registry). It makes ad
 * requests that load no paid ad: see {@link IMultiAdRequest#invokeADV}.
 */
public class ICliFactory {
    private final Context context;

    private ICliFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One factory for the app; the version names the app's ad integration and changes nothing. */
    public static ICliFactory obtainInstance(Context context, String version) {
        return new ICliFactory(context);
    }

    public IMultiAdRequest createNativeMultiAdRequest() {
        return new IMultiAdRequest(context);
    }
}
