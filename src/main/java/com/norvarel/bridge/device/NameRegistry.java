/*
 * Keeps a process-wide list of strings that addItem appends to and containsItem searches. Both go
 * through getItems, which recreates the list if the static field is null.
 */
package com.norvarel.bridge.device;

import android.text.TextUtils;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class NameRegistry {
    private static List<String> items;

    static {
        MethodBeat.i(32);
        items = new ArrayList<String>();
        MethodBeat.o(32);
    }

    private static List<String> getItems() {
        MethodBeat.i(29);
        if (items == null) {
            items = new ArrayList<String>();
        }

        MethodBeat.o(29);
        return items;
    }

    public static boolean containsItem(String item) {
        MethodBeat.i(30);
        // Linear search by String.equals. Because null and empty strings are never added, asking
        // for either returns false.
        boolean result = getItems().contains(item);
        MethodBeat.o(30);
        return result;
    }

    public static void addItem(String item) {
        MethodBeat.i(31);
        // Null and empty strings are rejected, but duplicates are appended again.
        if (!TextUtils.isEmpty(item)) {
            getItems().add(item);
        }
        MethodBeat.o(31);
    }
}
