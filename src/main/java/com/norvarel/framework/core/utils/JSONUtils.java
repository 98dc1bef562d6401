package com.norvarel.framework.core.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON through Gson. Parsing returns null for text that is empty or not of the given shape.
 */
public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static <T> T toObj(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T toObj(String json, Class<T> clazz) {
        return toObj(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return toObj(json, (Type) clazz);
    }

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }
}
