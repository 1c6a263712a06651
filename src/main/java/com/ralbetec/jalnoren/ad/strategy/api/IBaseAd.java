/*
 * Three state queries and three lifecycle calls: pause and resume get the page's activity, destroy
 * gets a context.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

/**
 * One ad of a placement as the app holds it: loaded through the mediation, shown, followed through
 * the page's lifecycle.
 */
public interface IBaseAd {
    boolean isLoading();

    boolean isShowing();

    boolean isLoaded();

    void pause(Activity activity);

    void resume(Activity activity);

    void destroy(Context context);
}
