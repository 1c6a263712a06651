/*
 * Uses a BBErrorLayout in its no-network state as the whole screen, and any tap on it finishes the
 * activity.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalnoren.widget.BBErrorLayout;

/**
 * Tells the user there is no network; a tap closes it.
 */
public class CommonUnNetworkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BBErrorLayout layout = new BBErrorLayout(this);
        layout.showNoNet();
        layout.setOnClickListener(v -> finish());
        setContentView(layout);
    }
}
