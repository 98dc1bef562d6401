package com.quaveza.perfmonitor.utils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NetworkUtil;

public class RuntimeUtil {

    /** The app's current network: "wifi", "mobile"..., or "none". */
    public static String getNetworkType() {
        return NetworkUtil.getNetwork(App.get());
    }
}
