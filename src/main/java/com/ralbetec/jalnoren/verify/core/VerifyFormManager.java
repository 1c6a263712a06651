/*
 * Registers the caller's callback with ResultManager under the request code, then starts
 * ImageVerifyActivity for a result with the same code.
 */
package com.ralbetec.jalnoren.verify.core;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.verify.activity.image.ImageVerifyActivity;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;

/**
 * Module "SDK_VerifyFormManager": opens the picture check and hands its result (1 passed, 0
 * locked, -1 cancelled) to the callback once.
 */
public class VerifyFormManager {

    private static final VerifyFormManager INSTANCE = new VerifyFormManager();

    public static VerifyFormManager get() {
        return INSTANCE;
    }

    public void showVerify(Activity activity, int requestCode, int titleKind,
                           ResultManager.ResultCallback callback) {
        // Registered before the activity starts, so the result has a callback to find; reusing a
        // code that is still pending replaces its callback.
        ResultManager.get().register(requestCode, callback);
        Intent intent = new Intent(activity, ImageVerifyActivity.class);
        // The request code travels both as an extra and as the startActivityForResult code.
        intent.putExtra("REQUEST_CODE", requestCode);
        intent.putExtra("TITLE_KIND", titleKind);
        activity.startActivityForResult(intent, requestCode);
    }
}
