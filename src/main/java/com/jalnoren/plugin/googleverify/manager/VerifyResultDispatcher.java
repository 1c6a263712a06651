package com.jalnoren.plugin.googleverify.manager;

import com.jalnoren.listeners.VerifyListener;
import com.ralbetec.jalnoren.verify.VerifyFormHelper;

/**
 * 类描述：校验结果分发
 */
public class VerifyResultDispatcher {

    /**
     * Holds at most one listener, and each dispatch consumes it. A later result with no new
     * listener set is dropped silently.
     */
    private static VerifyListener listener;

    public static void setListener(VerifyListener listener) {
        VerifyResultDispatcher.listener = listener;
    }

    public static void dispatchResult(int state) {
        if (listener != null) {
            try {
                if (state == 1) {
                    listener.verifySuccessful();
                }
                else if (state == -1) {
                    listener.verifyCancel();
                }
                else {
                    // Any state other than 1 or -1, including 0, is reported as a failure.
                    listener.verifyFailure(VerifyFormHelper.get().isLocked());
                }
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
            // Cleared even when the callback throws, so one result reaches a listener at most
            // once.
            listener = null;
        }
    }

}
