/*
 * Stand-in for the vendor's device-id SDK (com.norvarel.platform.quid), which no registry serves:
 * the id is a random UUID made on first use and kept in the app's preferences.
 */
package com.norvarel.platform.quid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class QuidUtils {

    public static synchronized String getQuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("quid", Context.MODE_PRIVATE);
        String quid = preferences.getString("quid", null);
        if (quid == null) {
            quid = UUID.randomUUID().toString();
            preferences.edit().putString("quid", quid).apply();
        }
        return quid;
    }
}
