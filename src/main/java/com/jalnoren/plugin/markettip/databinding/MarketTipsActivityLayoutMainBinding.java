/*
 * Binding for the market tip's main layout. inflate builds the root FrameLayout, and the
 * constructor looks up the background image and the portrait and landscape stubs once. Callers
 * reach them through public final fields.
 */
package com.jalnoren.plugin.markettip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.markettip.R;

/** Binding of market_tips_activity_layout_main: the background and the two content stubs. */
public final class MarketTipsActivityLayoutMainBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView mainBg;
    public final ViewStub contentStubPortrait;
    public final ViewStub contentStubLandscape;

    private MarketTipsActivityLayoutMainBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.mainBg = rootView.findViewById(R.id.main_bg);
        this.contentStubPortrait = rootView.findViewById(R.id.content_stub_portrait);
        this.contentStubLandscape = rootView.findViewById(R.id.content_stub_landscape);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MarketTipsActivityLayoutMainBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller must put the
        // root into its window, for example with setContentView.
        View root = inflater.inflate(R.layout.market_tips_activity_layout_main, null, false);
        // The cast throws if the layout's root is not a FrameLayout.
        return new MarketTipsActivityLayoutMainBinding((FrameLayout) root);
    }
}
