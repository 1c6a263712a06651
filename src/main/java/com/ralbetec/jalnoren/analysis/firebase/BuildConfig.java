package com.ralbetec.jalnoren.analysis.firebase;

/**
 * Build values of the Firebase analysis module.
 */
public final class BuildConfig {
    public static final int sdkVersionCode = 230;
}
