/*
 * Loads a URL or a resource id into this ImageView through the Glide request manager from
 * ImageLoaderManager. The setters only store options, and each setImage call reads them at that
 * moment, so an option set after a load applies from the next load on.
 */
package com.norvarel.qukan.ui.imageloader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.norvarel.qukan.ui.imageloader.ImageLoaderManager;

/**
 * An ImageView that loads its image from a URL or a resource, optionally as an animated GIF,
 * showing the placeholder while loading and the error image when loading fails.
 */
public class NetworkImageView extends AppCompatImageView {
    /**
     * Resource ids for Glide's placeholder and error images; both stay 0 until their setters run.
     */
    private int placeHolder;
    private int error;
    private boolean gif;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this so that options chain ahead of the load, as in
     * view.setPlaceHolder(a).setError(b).setImage(url).
     */
    public NetworkImageView setPlaceHolder(int resId) {
        placeHolder = resId;
        return this;
    }

    public NetworkImageView setError(int resId) {
        error = resId;
        return this;
    }

    /** Later images are decoded and played as GIFs. */
    public NetworkImageView asGif() {
        // Nothing clears the flag, so once it is set every later load on this view goes through
        // asGif.
        gif = true;
        return this;
    }

    public void setImage(int resId) {
        load(resId);
    }

    public void setImage(String url) {
        load(url);
    }

    public void stopGif() {
        // Does nothing unless the current drawable is a GifDrawable, for example while the
        // placeholder is showing or when the image is a still one.
        Drawable drawable = getDrawable();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
        }
    }

    private void load(Object model) {
        RequestManager glide = ImageLoaderManager.getInstance().glide(getContext());
        // The wildcard type lets the GIF request and the plain request share one builder, so the
        // same options and target apply to both.
        RequestBuilder<?> request = gif ? glide.asGif().load(model) : glide.load(model);
        request.apply(new RequestOptions().placeholder(placeHolder).error(error)).into(this);
    }
}
