package com.norvarel.qukan.ui.imageloader.loader.glide.okhttp.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sits in the image client's chain where download progress is observed; no one listens for
 * progress, so each response is handed on as it comes.
 */
public class ProgressInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
