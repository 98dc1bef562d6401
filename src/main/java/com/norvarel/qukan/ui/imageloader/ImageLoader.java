/*
 * Builds an image request in steps: with keeps the context and load records the URL. into or
 * preload then passes both to the Glide instance that ImageLoaderManager sets up. Nothing is
 * fetched until into or preload is called.
 */
package com.norvarel.qukan.ui.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads network images: {@code ImageLoader.with(context).load(url).into(view)}.
 */
public class ImageLoader {

    public static Request with(Context context) {
        return new Request(context);
    }

    public static class Request {
        private final Context context;
        private String url;

        Request(Context context) {
            this.context = context;
        }

        public Request load(String url) {
            this.url = url;
            return this;
        }

        public void into(ImageView view) {
            ImageLoaderManager.getInstance().glide(context).load(url).into(view);
        }

        /** Fetches the image into Glide's caches without showing it. */
        public void preload() {
            ImageLoaderManager.getInstance().glide(context).load(url).preload();
        }
    }
}
