package com.norvarel.framework.core.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the name/value list of a request. {@link #build()} hands out the list itself, so callers
 * may keep adding pairs to it.
 */
public class NameValueUtils {
    private final List<NameValuePair> pairs = new ArrayList<>();

    public static NameValueUtils init() {
        return new NameValueUtils();
    }

    public static NameValueUtils create() {
        return init();
    }

    /** A null value is sent as an empty string. */
    public NameValueUtils append(String name, Object value) {
        pairs.add(new NameValuePair(name, value == null ? "" : String.valueOf(value)));
        return this;
    }

    public NameValueUtils putString(String name, String value) {
        return append(name, value);
    }

    public NameValueUtils putInt(String name, int value) {
        return append(name, value);
    }

    public NameValueUtils putLong(String name, long value) {
        return append(name, value);
    }

    public List<NameValuePair> build() {
        return pairs;
    }

    public static class NameValuePair {
        private final String name;
        private final String value;

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }
}
