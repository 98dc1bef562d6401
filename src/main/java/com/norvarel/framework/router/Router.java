package com.norvarel.framework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.norvarel.framework.annotation.Route;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the Activity or makes the fragment declared under a {@link Route} path. No annotation
 * processor runs, so the routed classes are listed by name below and their paths read from their
 * annotation: a class not in the build is skipped. Add a class here when you give it a route.
 */
public final class Router {
    private static final String TAG = "Router";
    private static final String[] ROUTED = {
            "com.norvarel.open.framework.Usage.UsageActivity",
            "com.norvarel.open.framework.eyeprotect.EyeProtectActivity",
            "com.norvarel.open.framework.eyeprotect.EyeProtectFragemnt",
            "com.norvarel.open.framework.base.BaseWebActivity",
            "com.norvarel.open.framework.home.NewHomeFragment",
            "com.norvarel.open.framework.video.VideoContainerFragment",
    };

    private static Map<String, Class<?>> routes;

    private Router() {
    }

    public static RouteRequest build(String path) {
        return new RouteRequest(path);
    }

    /**
     * The class declared under path, or null.
     */
    public static synchronized Class<?> resolve(String path) {
        if (routes == null) {
            routes = new HashMap<>();
            for (String name : ROUTED) {
                try {
                    Class<?> type = Class.forName(name, false, Router.class.getClassLoader());
                    Route route = type.getAnnotation(Route.class);
                    if (route != null) {
                        routes.put(route.value(), type);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // not in this build
                }
            }
        }
        return routes.get(path);
    }

    public static final class RouteRequest {
        private final String path;
        private Bundle extras;

        RouteRequest(String path) {
            this.path = path;
        }

        public RouteRequest with(Bundle bundle) {
            extras = bundle;
            return this;
        }

        /**
         * Starts the Activity of the path with the bundle as extras; in a new task when the
         * context is no Activity. Returns false when the path names no Activity.
         */
        public boolean go(Context context) {
            Class<?> type = resolve(path);
            if (type == null || !Activity.class.isAssignableFrom(type)) {
                Log.w(TAG, "no activity for " + path);
                return false;
            }
            Intent intent = new Intent(context, type);
            if (extras != null) {
                intent.putExtras(extras);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        /**
         * A new fragment of the path with the bundle as arguments, or null when the path names
         * no fragment.
         */
        public Fragment getFragment() {
            Class<?> type = resolve(path);
            if (type == null || !Fragment.class.isAssignableFrom(type)) {
                Log.w(TAG, "no fragment for " + path);
                return null;
            }
            try {
                Fragment fragment = (Fragment) type.getDeclaredConstructor().newInstance();
                fragment.setArguments(extras);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't make " + type, e);
            }
        }
    }
}
