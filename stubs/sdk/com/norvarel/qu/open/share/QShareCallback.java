package com.norvarel.qu.open.share;

import org.json.JSONObject;

/**
 * Stand-in for the QApp SDK's share result.
 */
public interface QShareCallback {
    void shareResult(int type, int code, JSONObject object);

    void shareError(int code, Exception e);
}
