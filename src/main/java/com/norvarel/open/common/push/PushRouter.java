package com.norvarel.open.common.push;

import android.content.Context;
import android.os.Bundle;

import com.norvarel.framework.router.Router;

/**
 * Opens the link that a message or an operation slot carries: an app route ("/app/...") through
 * the router, any other link as a web page.
 */
public class PushRouter {

    public static void openLink(Context context, String link) {
        if (link.startsWith("/")) {
            Router.build(link).go(context);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("webview_url", link);
            Router.build("/app/RzWebActivity").with(bundle).go(context);
        }
    }
}
