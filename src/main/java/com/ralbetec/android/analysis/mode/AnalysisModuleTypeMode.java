/*
 * Target choices passed as eventPot's varargs modes; the Sharjah module's eventPot does not
 * consult them.
 */
package com.ralbetec.android.analysis.mode;

/**
 * The analysis modules an event may be sent to.
 */
public enum AnalysisModuleTypeMode {
    AIOLOS,
    SHARJAH
}
