package com.tallarix.nasapatrola.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures from a URL into image views through Glide, showing a default image while
 * loading, on failure and when there is no URL.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Loads url into imageView. No cross-fade is run, so circle image views take the picture
     * too.
     *
     * @param defaultImage drawable resource shown while loading, on failure and for a missing url
     */
    public static void load(Context context, ImageView imageView, String url, int defaultImage) {
        if (url == null || url.trim().isEmpty()) {
            // A load still running for a recycled row must not overwrite the default image.
            Glide.clear(imageView);
            imageView.setImageResource(defaultImage);
            return;
        }
        Glide.with(context)
                .load(url)
                .placeholder(defaultImage)
                .error(defaultImage)
                .dontAnimate()
                .into(imageView);
    }

    /** The same as {@link #load(Context, ImageView, String, int)}. */
    public static void loadImage(Context context, ImageView imageView, String url, int defaultImage) {
        load(context, imageView, url, defaultImage);
    }
}
