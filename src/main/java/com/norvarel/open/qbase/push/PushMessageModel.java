package com.norvarel.open.qbase.push;

import android.text.TextUtils;

/**
 * A push message: the notification's title and text, and its extra (the link it opens).
 */
public class PushMessageModel {
    private String title;
    private String desc;
    private String extra;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getExtra() {
        return extra;
    }

    /** A message with neither title nor text shows no notification. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(desc);
    }
}
