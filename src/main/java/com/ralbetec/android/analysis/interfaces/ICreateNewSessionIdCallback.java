package com.ralbetec.android.analysis.interfaces;

/**
 * Told when the Aiolos module starts a new session.
 */
public interface ICreateNewSessionIdCallback {
}
