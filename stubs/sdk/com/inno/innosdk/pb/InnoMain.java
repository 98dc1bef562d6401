package com.inno.innosdk.pb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the anti-fraud SDK's device tokens. The token (tk), the tuid and the oaid are
 * random ids made once per install and kept in the "inno" preferences.
 */
public class InnoMain {

    public static String loadInfo(Context context) {
        return id(context, "tk");
    }

    public static String loadTuid(Context context) {
        return id(context, "tuid");
    }

    public static String getOaid(Context context) {
        return id(context, "oaid");
    }

    private static synchronized String id(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("inno", Context.MODE_PRIVATE);
        String id = preferences.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, id).apply();
        }
        return id;
    }
}
