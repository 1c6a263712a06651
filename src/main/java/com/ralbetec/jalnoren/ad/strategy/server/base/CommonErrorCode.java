/*
 * Turns a failure code and an optional detail into one message: the code, then a fixed text for
 * the four known codes or "error" for any other, then the detail after a colon when it is
 * non-empty.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

/** The texts of the ad servers' failures, as the config request reports them. */
public class CommonErrorCode {
    public static final int NETWORK_ERROR = 1000;
    public static final int RESULT_FAIL = 3000;
    public static final int RESULT_PARSE_ERROR = 3001;
    public static final int NET_LIB_UNSUPPORTED = 9999;

    public static String getErrorMessage(int code, String message) {
        String text;
        switch (code) {
            case NETWORK_ERROR:
                text = "network error";
                break;
            case RESULT_FAIL:
                text = "server result fail";
                break;
            case RESULT_PARSE_ERROR:
                text = "server result parse error";
                break;
            case NET_LIB_UNSUPPORTED:
                text = "network library not supported";
                break;
            default:
                text = "error";
                break;
        }
        // Example: (1000, "timeout") gives "1000 network error: timeout", and (42, null) gives "42
        // error".
        return code + " " + text + (message == null || message.isEmpty() ? "" : ": " + message);
    }
}
