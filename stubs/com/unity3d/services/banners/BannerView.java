package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

/**
 * Stand-in for the Unity Ads SDK's banner: a plain labelled view. It loads once Unity Ads is
 * initialised, reports its show when it is attached to a window and a click when tapped.
 */
public class BannerView extends FrameLayout {
    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;
    private boolean loaded;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
        setBackgroundColor(Color.rgb(34, 34, 34));
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(this);
                listener.onBannerLeftApplication(this);
            }
        });
    }

    public String getPlacementId() {
        return placementId;
    }

    public UnityBannerSize getSize() {
        return size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches no ad, unlike Unity Ads, which requests one from its servers: on the main thread it
     * fails if the SDK is uninitialised or the placement is empty, and otherwise reports loaded at
     * once; without a listener nothing happens.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!UnityAds.isInitialized()) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("Unity Ads is not initialized", BannerErrorInfo.BannerErrorCode.NATIVE_ERROR));
            } else if (placementId == null || placementId.isEmpty()) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("placement id is empty", BannerErrorInfo.BannerErrorCode.NATIVE_ERROR));
            } else {
                loaded = true;
                listener.onBannerLoaded(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onBannerShown(this);
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
        removeAllViews();
    }

    /** Stand-in for the Unity Ads SDK's banner listener. */
    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerShown(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }
}
