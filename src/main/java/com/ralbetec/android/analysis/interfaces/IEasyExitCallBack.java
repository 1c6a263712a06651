package com.ralbetec.android.analysis.interfaces;

/**
 * Told when the Aiolos module has finished its work on exit.
 */
public interface IEasyExitCallBack {
}
