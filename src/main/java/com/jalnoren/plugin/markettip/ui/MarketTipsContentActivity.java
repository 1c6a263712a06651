/*
 * Content logic shared by both orientations. After the base setup it binds the content view, shows
 * the app name from the APP_NAME extra and wires the two buttons. The content's width follows the
 * background's width.
 */
package com.jalnoren.plugin.markettip.ui;

import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.plugin.markettip.R;
import com.jalnoren.plugin.markettip.databinding.MarketTipsContentBinding;

/**
 * The tip's content, the same in both orientations: the app's name, "go" (the jump goes on) and
 * "close" (as back: the jump is dropped).
 */
public abstract class MarketTipsContentActivity extends MarketTipsActivity<MarketTipsContentBinding> {
    @Override
    protected void initView() {
        super.initView();
        View content = findViewById(R.id.market_tips_content);
        if (content == null) {
            // Without the content view nothing is bound, so the name stays unset and the buttons
            // get no listeners.
            return;
        }
        viewBinding = MarketTipsContentBinding.bind(content);
        viewBinding.appName.setText(getIntent().getStringExtra("APP_NAME"));
        viewBinding.btnGo.setOnClickListener(v -> {
            reportResult();
            finish();
        });
        viewBinding.btnClose.setOnClickListener(v -> onBackPressed());
    }

    /** The content takes four fifths of the background's width. */
    @Override
    protected void adjustContentWidth(View contentView, int imageViewWidth) {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Integer arithmetic: a 1000 px background gives 800 px, and 1001 px gives 4004 / 5 = 800
        // px.
        params.width = imageViewWidth * 4 / 5;
        contentView.setLayoutParams(params);
    }
}
