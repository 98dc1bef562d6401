package com.norvarel.qukan.ui.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.norvarel.framework.http.basic.OkHttpManager;
import com.norvarel.qukan.ui.imageloader.loader.glide.image.OkHttpLibraryGlideModule;

import okhttp3.OkHttpClient;

/**
 * Glide set up for the app: no annotation processor runs, so the app's OkHttp module is
 * registered on Glide's registry at the first load.
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager instance = new ImageLoaderManager();
    private boolean registered;

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    /**
     * A builder of the app's OkHttp client, so images share its connections and monitor.
     */
    public OkHttpClient.Builder getHttpBuilder() {
        return OkHttpManager.getInstance().getDefaultClient().newBuilder();
    }

    public synchronized RequestManager glide(Context context) {
        if (!registered) {
            Glide glide = Glide.get(context);
            new OkHttpLibraryGlideModule().registerComponents(context.getApplicationContext(), glide, glide.getRegistry());
            registered = true;
        }
        return Glide.with(context);
    }
}
