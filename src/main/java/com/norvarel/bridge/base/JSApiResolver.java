package com.norvarel.bridge.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registry of the classes that answer the web pages' bridge calls.
 */
public class JSApiResolver {
    private static final List<Class<?>> handlers = new CopyOnWriteArrayList<>();

    public static void registerApiHandler(Class<?> handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static List<Class<?>> getApiHandlers() {
        return handlers;
    }
}
