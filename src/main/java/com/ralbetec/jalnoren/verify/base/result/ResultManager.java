/*
 * Holds one pending callback per request code in a process-wide SparseArray. register stores the
 * callback; onResult first records a pass in VerifyConfig, then takes the callback out and calls
 * it.
 */
package com.ralbetec.jalnoren.verify.base.result;

import android.util.SparseArray;

import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;

/**
 * Hands the result of a picture check to the callback registered for its request code, once.
 */
public class ResultManager {

    public interface ResultCallback {
        void onResult(int requestCode, int resultCode, Object data);
    }

    private static final ResultManager INSTANCE = new ResultManager();
    private final SparseArray<ResultCallback> callbacks = new SparseArray<>();

    public static ResultManager get() {
        return INSTANCE;
    }

    public void register(int requestCode, ResultCallback callback) {
        // A second register with the same code replaces the earlier callback.
        callbacks.put(requestCode, callback);
    }

    public void onResult(int requestCode, int resultCode, Object data) {
        // A pass starts the avoid window; a pass inside a running window does not extend it.
        if (resultCode == 1 && !VerifyConfig.get().avoidVerify()) {
            VerifyConfig.markPassed();
        }
        ResultCallback callback = callbacks.get(requestCode);
        // Removed before the call, so a repeated result for this code finds nothing; an unknown
        // code is dropped silently.
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(requestCode, resultCode, data);
        }
    }
}
