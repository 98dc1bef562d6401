package com.norvarel.qu.open.share;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QApp SDK's share from a web page; the SDK's share channels are not rebuilt.
 * The page's share item goes to Android's share sheet: its title as the subject and the sheet's
 * title, its text and link as the text. The answer is type 0, code 0 with the item; an item that
 * is no JSON object fails with code 1.
 */
public class QShareApi {

    public static void sendReqByBridge(Activity activity, String json, QShareCallback callback) {
        JSONObject item;
        try {
            item = new JSONObject(json);
        } catch (JSONException e) {
            callback.shareError(1, e);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, item.optString("title"))
                .putExtra(Intent.EXTRA_TEXT, (item.optString("text") + " " + item.optString("url")).trim());
        activity.startActivity(Intent.createChooser(send, item.optString("title")));
        callback.shareResult(0, 0, item);
    }
}
