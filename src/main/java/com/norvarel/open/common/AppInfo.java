package com.norvarel.open.common;

import com.norvarel.framework.core.utils.AppUtils2;

/**
 * The installed app's version, as its manifest gives it.
 */
public class AppInfo {
    public static final int versionCode = AppUtils2.getVersionCode();
}
