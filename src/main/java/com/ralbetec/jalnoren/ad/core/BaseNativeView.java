/*
 * Lets the app supply a layout for native ads, which the SDK inflates and whose image views it
 * fills. A subclass returns its layout, finds its views in onRootViewCreate, and hands them back
 * through the list getters; showNative reads those getters only after that hook has run.
 */
package com.ralbetec.jalnoren.ad.core;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import java.io.File;
import java.util.List;

/**
 * The app's view for a native ad: a layout the SDK inflates into the ad's container, with the
 * image views the ad's material goes into and the views a click counts on.
 */
public abstract class BaseNativeView {
    /**
     * Set on each showNative that has a container, and stays null until then; it holds the latest
     * inflated layout.
     */
    private ViewGroup rootView;

    public abstract int getLayoutRes();

    /** Called once the layout is inflated, to look up its views. */
    public void onRootViewCreate(ViewGroup root) {
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public List<ImageView> getImageViewList() {
        return null;
    }

    public List<View> getClickViewList() {
        return null;
    }

    public ImageView getLogoView() {
        return null;
    }

    public int getLogoRes() {
        return 0;
    }

    /** Where a video ad plays; none unless the layout has one. */
    public ViewGroup getVideoLayout() {
        return null;
    }

    /** Inflates the layout into the container and puts the ad's images into the image views. */
    public void showNative(AdParam.Native param, AdNativeBean bean, ViewGroup parent, IBaseNativeViewListener listener) {
        if (parent == null) {
            return;
        }
        // Inflated against the container so it gets the container's layout params, but attached by
        // hand after the old views are removed, so each show replaces what was there.
        rootView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        parent.removeAllViews();
        parent.addView(rootView);
        onRootViewCreate(rootView);
        List<ImageView> imageViews = getImageViewList();
        List<String> images = bean != null && bean.getContent() != null ? bean.getContent().getImgList() : null;
        // With no image views or no image list, the show ends here, after the layout is already in
        // place.
        if (imageViews == null || images == null) {
            return;
        }
        // Views and images pair by index up to the shorter list: three views and two images fill
        // the first two views.
        for (int i = 0; i < imageViews.size() && i < images.size(); i++) {
            ImageView imageView = imageViews.get(i);
            String image = images.get(i);
            if (imageView == null || image == null || image.isEmpty()) {
                continue;
            }
            // A path to an existing file is shown directly; anything else is handed to Glide to
            // load.
            if (new File(image).exists()) {
                imageView.setImageURI(Uri.fromFile(new File(image)));
            } else {
                try {
                    Glide.with(imageView).load(image).into(imageView);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onAdRenderFail(CoreErrorCode.RENDER_EXCEPTION, CoreErrorCode.getErrorMessage(CoreErrorCode.RENDER_EXCEPTION, e.toString()));
                    }
                }
            }
        }
    }
}
