/*
 * Argument guards that throw NullPointerException for a null object, or for a string that is null
 * or empty.
 */
package com.norvarel.qukan.patch.utils;

import android.text.TextUtils;

public class Preconditions {

    public static void checkNotNull(Object data) {
        if (null == data) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(String data) {

        if (TextUtils.isEmpty(data)) {
            throw new NullPointerException();
        }

    }

}
