package com.norvarel.qukan.ui.imageloader.loader.glide.okhttp;

import okhttp3.Call;

/**
 * Glide's OkHttp model loader (the served okhttp3 integration) under the app's name: image URLs
 * are fetched through the given OkHttp client.
 */
public class OkHttpUrlLoader {

    public static class Factory extends com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory {
        public Factory(Call.Factory client) {
            super(client);
        }
    }
}
