package com.norvarel.bridge;

import android.content.Context;

import com.norvarel.bridge.function.ad.ICpcNativeProvider;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.QKServiceManager;
import com.norvarel.framework.router.Router;
import com.norvarel.qu.open.QApp;

/**
 * What the bridge takes from the app it runs in: the application context, the device id, the
 * screen that shows a web page and the provider of in-page ads.
 */
public final class BridgeCore {

    private BridgeCore() {
    }

    public static Context getContext() {
        return App.get();
    }

    public static String getNativeId() {
        return QApp.getNativeId();
    }

    /**
     * The screen that shows a page, whatever the engine asked for: the app has one, routed at
     * {@link BridgeConstants#WEB_ACTIVITY_ROUTE}. Null when it is not in the app.
     */
    public static Class<?> getWebActivityClass(int engine) {
        return Router.resolve(BridgeConstants.WEB_ACTIVITY_ROUTE);
    }

    /**
     * The declared provider of in-page ads, or null when the app declares none.
     */
    public static ICpcNativeProvider getCpcNativeProvider() {
        return QKServiceManager.get(ICpcNativeProvider.class);
    }
}
