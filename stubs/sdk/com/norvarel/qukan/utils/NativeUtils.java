package com.norvarel.qukan.utils;

import com.norvarel.framework.core.security.MD5Utils;

/**
 * Stand-in for the anti-fraud SDK's native signer: the sign of a text is its MD5 digest (hex).
 */
public class NativeUtils {

    public static String getInnoSoInfo(String text) {
        return MD5Utils.getMD5Code(text);
    }
}
