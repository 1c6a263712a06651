/*
 * Starts the verification screen for a result and routes that result to a single stored listener.
 * verify saves the listener and request code, registers RESULTS with the result manager, then
 * starts VerifyActivity with the kind and place extras. A result whose request code matches goes
 * to dispatchResult, which calls the listener once and clears it. All state is static, so a second
 * verify call replaces the first call's listener and code.
 */
package com.jalnoren.plugin.googleverify.manager;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;
import com.ralbetec.jalnoren.verify.VerifyFormHelper;

/**
 * 类描述：校验结果分发
 */
public class VerifyResultDispatcher {

    /**
     * Listener for the pending check. dispatchResult nulls it after one delivery, so a repeated
     * result with the same code reaches nobody.
     */
    private static VerifyListener listener;

    /**
     * Request code of the latest verify call. RESULTS drops results that carry any other code.
     */
    private static int pendingRequestCode;

    /**
     * Hands the math check's result, as the asking screen receives it, to the listener.
     */
    private static final BBActivityResultManager.OnActivityResultListener RESULTS =
            (activity, requestCode, resultCode, data) -> {
                if (requestCode == pendingRequestCode) {
                    dispatchResult(resultCode);
                }
            };

    /**
     * Opens the math check (kind 1: parent title) from the activity; its result reaches the
     * listener once.
     */
    public static void verify(Activity activity, int kind, String place, int requestCode, VerifyListener listener) {
        // The listener and code are stored before the screen starts, so RESULTS can already match
        // the result when it arrives.
        setListener(listener);
        pendingRequestCode = requestCode;
        BBActivityResultManager.getInstance().addListener(RESULTS);
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("kind", kind);
        intent.putExtra("place", place);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void setListener(VerifyListener listener) {
        VerifyResultDispatcher.listener = listener;
    }

    public static void dispatchResult(int state) {
        if (listener != null) {
            try {
                // Mapping of state to callback: 1 calls verifySuccessful, -1 calls verifyCancel,
                // and any other value (e.g. 0) calls verifyFailure with the current lock state.
                if (state == 1) {
                    listener.verifySuccessful();
                }
                else if (state == -1) {
                    listener.verifyCancel();
                }
                else {
                    listener.verifyFailure(VerifyFormHelper.get().isLocked());
                }
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
            listener = null;
        }
    }

}
