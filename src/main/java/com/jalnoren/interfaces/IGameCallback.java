/*
 * Implemented by the game screen so the game can reach its surface view, adjust padding and
 * navigation, and ask for the home page to be shown with a bundle of show parameters.
 */
package com.jalnoren.interfaces;

import android.os.Bundle;
import android.view.SurfaceView;

import java.util.Map;

/**
 * What the game screen offers the game.
 */
public interface IGameCallback {

    SurfaceView getGameSurfaceView();

    int getLeftPadding();

    void hideNavigation();

    void setGamePadding(int left, int top, int right, int bottom);

    Map<String, Object> getHomePageShowParams(boolean hasSplashPage);

    boolean showHomePage(boolean fromHome, Bundle showPageBundle);
}
