/*
 * Wraps a content view that already exists and inflates nothing. It looks up the app name text and
 * the go and close buttons by id once, and callers use them through public fields.
 */
package com.jalnoren.plugin.markettip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.markettip.R;

/** Binding of market_tips_content: the app's name, the go-to-store and close buttons. */
public final class MarketTipsContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView appName;
    public final TextView btnGo;
    public final TextView btnClose;

    private MarketTipsContentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.appName = rootView.findViewById(R.id.market_tips_app_name);
        this.btnGo = rootView.findViewById(R.id.market_tips_go);
        this.btnClose = rootView.findViewById(R.id.market_tips_close);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MarketTipsContentBinding bind(View root) {
        // The view passed in must be the content's LinearLayout root, or the cast throws. An id
        // that is missing from it leaves that field null.
        return new MarketTipsContentBinding((LinearLayout) root);
    }
}
