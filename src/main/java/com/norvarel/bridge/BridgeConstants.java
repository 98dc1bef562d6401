package com.norvarel.bridge;

/**
 * Names shared by the bridge and the web page screens: the extras of a page's Intent, the name
 * under which pages reach the bridge, and the scheme of links opened outside.
 */
public final class BridgeConstants {
    /** The page's URL; BaseWebActivity reads it. */
    public static final String EXTRA_URL = "webview_url";
    public static final String EXTRA_MODE = "webview_mode";
    public static final String EXTRA_STATUS_BAR_ENABLE = "webview_status_bar_enable";
    public static final String EXTRA_TRANSLUCENT_STATUS_BAR = "webview_translucent_status_bar";
    /** Colour resource ids, not colours. */
    public static final String EXTRA_STATUS_BAR_COLOR = "webview_status_bar_color";
    public static final String EXTRA_TITLE_BAR_COLOR = "webview_title_bar_color";

    /** Links with this scheme open in the app that handles it. */
    public static final String SCHEME_PREFIX = "qruntime://";

    /** The page's script calls window.QBridge.invoke(api, json, callbackName). */
    public static final String JS_INTERFACE_NAME = "QBridge";

    /** The route of the screen that shows a web page. */
    public static final String WEB_ACTIVITY_ROUTE = "/app/RzWebActivity";

    private BridgeConstants() {
    }
}
