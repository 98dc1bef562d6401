/*
 * Static registry of Response objects keyed by integer request type. initialize loads one
 * generated class per module name through the given class loader and lets it register its entries
 * via addApi. getResponse then looks them up and returns null for unknown types.
 */
package com.norvarel.framework.http.old;

import android.util.SparseArray;

/**
 * 按requestType管理各模块接口的解析Response.
 */
public class HttpApiManager {
    private final static SparseArray<Response> API_MAP = new SparseArray<>();

    public synchronized static void initialize(String... modules) {
        initialize(HttpApiManager.class.getClassLoader(), false, modules);
    }

    public synchronized static void initialize(ClassLoader clad, boolean isPlugin, String... modules) {
        for (String module : modules) {
            // Maps names like "news-detail.v2" to
            // "com.norvarel.qukan.http.HttpApiManager_news_detail_v2".
            module = module.replace(".", "_").replace("-", "_");
            String className = "com.norvarel.qukan.http.HttpApiManager_" + module;
            try {
                // A module whose class is missing or fails to instantiate is logged and skipped,
                // and the remaining modules still load.
                Class<?> clz = clad.loadClass(className);
                IHttpApi httpApi = (IHttpApi) clz.newInstance();
                httpApi.addModuleApis(isPlugin);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void addApi(int requestType, Response api, boolean replace) {
        // A duplicate type throws unless replace is true; with replace, SparseArray.append
        // overwrites the existing value for that key.
        if (!replace && API_MAP.indexOfKey(requestType) >= 0)
            throw new IllegalArgumentException(String.format("requestType %d is exist !", requestType));

        API_MAP.append(requestType, api);
    }

    public static Response getResponse(int requestType) {
        return API_MAP.get(requestType);
    }
}
