/*
 * Loads images into an ImageView through Glide and reports how each load ended. Each public method
 * picks the request kind (default, bitmap, GIF or resource id) and passes URLs through
 * ServerHost.rewrite first; resource ids skip the rewrite. It then hands the request to into,
 * which applies the config's placeholder and error images and attaches the listener. Both config
 * and listener may be null.
 */
package com.ralbetec.jalnoren.core.image;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.network.util.ServerHost;

/**
 * 图片加载: loads an image into a view through Glide, with the config's placeholder and error
 * images, and tells the listener how it ended. The backend setting applies to the URLs
 * (ServerHost).
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url, @Nullable ImageLoadConfig config, @Nullable ImageLoaderListener listener) {
        // The bitmap flag is checked only on this path, which loadWebp also takes; GIF and
        // resource id loads ignore it.
        if (config != null && config.isAsBitmap()) {
            into(Glide.with(view).asBitmap().load(ServerHost.rewrite(url)), view, config, listener);
        } else {
            into(Glide.with(view).load(ServerHost.rewrite(url)), view, config, listener);
        }
    }

    public void loadImage(ImageView view, int resId, @Nullable ImageLoadConfig config, @Nullable ImageLoaderListener listener) {
        into(Glide.with(view).load(resId), view, config, listener);
    }

    /** Glide decodes WebP itself. */
    public void loadWebp(ImageView view, String url, @Nullable ImageLoadConfig config, @Nullable ImageLoaderListener listener) {
        loadImage(view, url, config, listener);
    }

    public void loadGif(ImageView view, String url, @Nullable ImageLoadConfig config, @Nullable ImageLoaderListener listener) {
        into(Glide.with(view).asGif().load(ServerHost.rewrite(url)), view, config, listener);
    }

    private <T> void into(RequestBuilder<T> builder, ImageView view, @Nullable ImageLoadConfig config, @Nullable ImageLoaderListener listener) {
        // A resource id of 0 means none, so the builder is left unchanged; the error image below
        // follows the same rule.
        if (config != null && config.getPlaceHolderResId() != 0) {
            builder = builder.placeholder(config.getPlaceHolderResId());
        }
        if (config != null && config.getErrorResId() != 0) {
            builder = builder.error(config.getErrorResId());
        }
        // The listener is attached before into(view), so it is already in place when Glide starts
        // the request.
        builder.listener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                if (listener != null) {
                    // After Glide's callback returns, so the listener may start a fallback load.
                    view.post(listener::onError);
                }
                // Returning false lets Glide go on and show the error image on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    // Unlike onError, onSuccess runs directly inside Glide's callback.
                    listener.onSuccess();
                }
                // Returning false lets Glide set the resource on the view as usual.
                return false;
            }
        }).into(view);
    }
}
