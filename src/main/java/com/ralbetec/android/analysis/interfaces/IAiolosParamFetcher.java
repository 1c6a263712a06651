package com.ralbetec.android.analysis.interfaces;

/**
 * Hands the Sharjah module the Aiolos ids it sends along with its records.
 */
public interface IAiolosParamFetcher {
}
