/*
 * Getters only, for the app key, channel, debug switch and pre-init flag, with no defaults given
 * here.
 */
package com.ralbetec.android.analysis.interfaces;

/**
 * The settings every analysis module is built with.
 */
public interface IAnalysisModuleConfig {

    String getAppKey();

    String getChannel();

    boolean isDebugMode();

    boolean isPreInit();
}
