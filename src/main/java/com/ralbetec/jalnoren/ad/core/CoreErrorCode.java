/*
 * Turns the SDK's numeric error codes into readable messages for the listeners' failure callbacks.
 */
package com.ralbetec.jalnoren.ad.core;

/** Texts of the error codes the SDK's helpers report. */
public class CoreErrorCode {
    public static final int NO_UNIT_ID = 50001;
    public static final int RENDER_EXCEPTION = 50004;
    public static final int NO_FILL = 50005;
    public static final int SHOW_TIMEOUT = 50006;
    public static final int NEED_ACTIVITY = 50007;
    public static final int NO_WEMEDIA_PARAM = 50029;
    /**
     * JalnoRenAd reports this code for a missing adapter, a helper of the wrong class, a failed
     * network init, and the formats it doesn't serve.
     */
    public static final int NO_ADAPTER = 50030;
    public static final int NOT_READY = 50031;

    public static String getErrorMessage(int code, String extra) {
        String message;
        switch (code) {
            case NO_UNIT_ID:
                message = "ad unit id is empty";
                break;
            case RENDER_EXCEPTION:
                message = "render exception";
                break;
            case NO_FILL:
                message = "no fill";
                break;
            case SHOW_TIMEOUT:
                message = "show timeout";
                break;
            case NEED_ACTIVITY:
                message = "an activity is needed to load";
                break;
            case NO_WEMEDIA_PARAM:
                message = "recommend param is missing";
                break;
            case NO_ADAPTER:
                message = "adapter does not exist";
                break;
            case NOT_READY:
                message = "ad is not ready to show";
                break;
            default:
                message = "error " + code;
                break;
        }
        // Extra detail follows after a colon when it is non-empty: getErrorMessage(NO_ADAPTER,
        // "CSJ") gives "adapter does not exist: CSJ", and an unlisted code such as 123 with no
        // extra gives "error 123".
        return extra == null || extra.isEmpty() ? message : message + ": " + extra;
    }
}
