/*
 * Registers an OkHttp-backed loader with Glide so that GlideUrl requests are fetched as
 * InputStreams through one OkHttpClient. The client comes from the builder held by
 * ImageLoaderManager when one is set, or from a fresh builder otherwise, and gets a 5-second
 * connect timeout and a ProgressInterceptor before it is built.
 */
package com.norvarel.qukan.ui.imageloader.loader.glide.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;
import com.norvarel.qukan.ui.imageloader.ImageLoaderManager;
import com.norvarel.qukan.ui.imageloader.loader.glide.okhttp.OkHttpUrlLoader;
import com.norvarel.qukan.ui.imageloader.loader.glide.okhttp.progress.ProgressInterceptor;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkHttpLibraryGlideModule extends LibraryGlideModule {

    public OkHttpLibraryGlideModule() {

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = ImageLoaderManager.getInstance().getHttpBuilder();
        // Without a configured builder, a default one is used so image loading still works.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        // The timeout and interceptor are set on whatever builder object getHttpBuilder returned,
        // not on a copy.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.addInterceptor(new ProgressInterceptor());
        // replace, not append, so this loader takes over from Glide's default loader for GlideUrl
        // to InputStream.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(builder.build()));
    }
}
