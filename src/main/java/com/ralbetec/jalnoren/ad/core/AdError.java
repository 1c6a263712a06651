/*
 * A value object for a failed ad load or show: four strings fixed at construction, two flags set
 * afterwards, and a toString that prints the four strings. PLACEMENT_CONFIG is one ready-made
 * instance with code 400 and empty platform fields.
 */
package com.ralbetec.jalnoren.ad.core;

/**
 * An ad load/show error: the SDK code and text, plus the network's own code and message.
 * Not a Throwable: {@link #printStackTrace()} gives the error as a line of text.
 */
public class AdError {

    /** The placement config could not be had from SP, assets or the server. */
    public static final AdError PLACEMENT_CONFIG = new AdError("400", "request ad config fail", "", "");

    private final String code;
    private final String desc;
    private final String platformCode;
    private final String platformMSG;
    /**
     * Both flags start false and are the only state that can change after construction.
     */
    private boolean renderError;
    private boolean showTimeout;

    public AdError(String code, String desc, String platformCode, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public boolean isRenderError() {
        return renderError;
    }

    public void setRenderError(boolean renderError) {
        this.renderError = renderError;
    }

    public boolean isShowTimeout() {
        return showTimeout;
    }

    public void setShowTimeout(boolean showTimeout) {
        this.showTimeout = showTimeout;
    }

    public String printStackTrace() {
        return toString();
    }

    @Override
    public String toString() {
        // For example, PLACEMENT_CONFIG prints AdError{code=400, desc=request ad config fail,
        // platformCode=, platformMSG=}; the two flags are left out.
        return "AdError{code=" + code + ", desc=" + desc + ", platformCode=" + platformCode + ", platformMSG=" + platformMSG + "}";
    }
}
