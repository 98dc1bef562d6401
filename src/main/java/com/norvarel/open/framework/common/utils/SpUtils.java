/*
 * Wraps SharedPreferences with one cached wrapper per preferences file name, held in a static map
 * so each lookup of a name reuses the same object and file. Callers get an instance through
 * getDefault or getInstance, then read and write typed values. The write methods default to
 * asynchronous apply, and most take a flag to commit synchronously instead.
 */
package com.norvarel.open.framework.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.norvarel.open.framework.RZApplication;

@SuppressWarnings("unused")
@SuppressLint("ApplySharedPref")
public final class SpUtils {

    private SharedPreferences preferences;
    private static SimpleArrayMap<String, SpUtils> instances = new SimpleArrayMap<>();

    public static SpUtils getDefault() {
        // An empty name maps to "spUtils", so this instance is shared with getInstance(null),
        // getInstance("") and getInstance("spUtils").
        return getInstance("");
    }

    /**
     * 获取sp操作工具类
     *
     * @param spName sp文件名称，默认spUtils
     * @return sp操作类
     */
    public static SpUtils getInstance(String spName) {
        if (TextUtils.isEmpty(spName)) {
            spName = "spUtils";
        }
        SpUtils spUtils = instances.get(spName);
        // Instances are created lazily and kept for the life of the process, one per file name.
        if (spUtils == null) {
            spUtils = new SpUtils(spName);
            instances.put(spName, spUtils);
        }
        return spUtils;
    }

    private SpUtils(String spName) {
        // Requires RZApplication.context to be set. MODE_PRIVATE keeps the file to this app.
        preferences = RZApplication.context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putString(@NonNull String key, @NonNull String value) {
        putString(key, value, false);
    }

    public void putString(@NonNull String key, @NonNull String value, boolean commit) {
        // commit writes to disk synchronously and blocks the calling thread. apply updates memory
        // at once and writes in the background, and the overloads without a flag use it.
        if (commit) {
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public String getString(@NonNull String key, @NonNull String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putInt(@NonNull String key, int value) {
        putInt(key, value, false);
    }

    public void putInt(@NonNull String key, int value, boolean commit) {
        if (commit) {
            preferences.edit().putInt(key, value).commit();
        } else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putLong(@NonNull String key, long value) {
        // Longs are always written with apply; there is no commit variant.
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        putBoolean(key, value, false);
    }

    public void putBoolean(@NonNull String key, boolean value, boolean commit) {
        if (commit) {
            preferences.edit().putBoolean(key, value).commit();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(@NonNull String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void clear() {
        clear(false);
    }

    /**
     * Removes every key in this instance's file only; other named files are untouched.
     */
    public void clear(boolean commit) {
        if (commit) {
            preferences.edit().clear().commit();
        } else {
            preferences.edit().clear().apply();
        }
    }
}
