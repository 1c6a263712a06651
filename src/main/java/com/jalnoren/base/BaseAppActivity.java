/*
 * Base for screens that fix their orientation from App before building their views, then run a
 * fixed chain of hooks in which only initContentView is required. It forwards every activity
 * result to BBActivityResultManager. Subclasses that opt in through isAdaptFold are told of a
 * switch between phone and tablet size on configuration changes.
 */
package com.jalnoren.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;

/**
 * Base of the app's plug-in screens: sets the orientation, then builds the screen in the order
 * initData, initContentView, initView, initListener, load.
 */
public abstract class BaseAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is requested before the view is set, so the first layout already uses
        // it.
        setScreenRotation();
        // initData runs before the view is built, so initContentView and initView can use what it
        // prepares.
        initData();
        setContentView(initContentView());
        initView();
        initListener();
        load();
    }

    protected abstract View initContentView();

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void load() {
    }

    /**
     * Follows the game's orientation; a screen that keeps the manifest's overrides this.
     */
    protected void setScreenRotation() {
        App app = App.get();
        // If App.get() is still null the screen falls back to landscape; the SENSOR variants still
        // allow both opposite rotations of the chosen orientation.
        setRequestedOrientation(app != null && app.isScreenVertical
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** Whether the screen follows a foldable's change between phone and tablet size. */
    protected boolean isAdaptFold() {
        return false;
    }

    protected void onFoldChange(boolean isTabletMode) {
    }

    /** As the app's other screens do: results of pages started from here (the parental check) go to their listeners. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BBActivityResultManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isAdaptFold()) {
            // A smallest width of 600dp or more counts as tablet mode: e.g. 673dp gives true and
            // 360dp gives false. The call repeats on every configuration change, even when the
            // mode did not switch.
            onFoldChange(newConfig.smallestScreenWidthDp >= 600);
        }
    }
}
