/*
 * Binds AppModule's type parameter to Object and passes the context straight to its constructor.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.content.Context;

import com.jalnoren.base.AppModule;

/**
 * The app module under its other name; everything it is stands in AppModule.
 */
public abstract class BBAppModule extends AppModule<Object> {

    public BBAppModule(Context context) {
        super(context);
    }
}
