package com.norvarel.framework.core.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the implementation declared for an API with {@link QkServiceDeclare}. No annotation
 * processor runs, so the declared classes are listed by name below and read with Class.forName:
 * a class not in the build is skipped. Add a class here when you declare it.
 */
public final class QKServiceManager {
    private static final String[] DECLARED = {
            "com.norvarel.open.framework.video.timer.service.VideoTimerServiceImpl",
            "com.norvarel.open.common.provider.H5CacheProvider",
            "com.norvarel.open.common.abswitch.SwitchManager",
            "com.norvarel.open.qbase.account.LoginKitProvider",
            "com.norvarel.open.qbase.player.PlayerSoProviderImpl",
            "com.norvarel.open.qbase.player.PlayerSoServiceImpl",
            "com.norvarel.open.framework.video.widgets.CommentInputDialog",
    };

    private static Map<Class<?>, Class<?>> implementations;
    private static final Map<Class<?>, Object> singletons = new HashMap<>();

    private QKServiceManager() {
    }

    /**
     * The declared implementation of api, or null when none is declared or it can't be made.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> api) {
        Class<?> type = implementations().get(api);
        if (type == null) {
            return null;
        }
        boolean singleton = type.getAnnotation(QkServiceDeclare.class).singleton();
        Object service = singleton ? singletons.get(api) : null;
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                e.printStackTrace();
                return null;
            }
            if (singleton) {
                singletons.put(api, service);
            }
        }
        return (T) service;
    }

    private static Map<Class<?>, Class<?>> implementations() {
        if (implementations == null) {
            implementations = new HashMap<>();
            for (String name : DECLARED) {
                try {
                    Class<?> type = Class.forName(name, false, QKServiceManager.class.getClassLoader());
                    QkServiceDeclare declare = type.getAnnotation(QkServiceDeclare.class);
                    if (declare != null) {
                        implementations.put(declare.api(), type);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // not in this build
                }
            }
        }
        return implementations;
    }
}
