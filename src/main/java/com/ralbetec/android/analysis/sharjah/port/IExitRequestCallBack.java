/*
 * One-method interface that receives the name of a part once that part is done with its exit
 * uploads.
 */
package com.ralbetec.android.analysis.sharjah.port;

/**
 * Told, with the name of the part, when a part has finished its uploads on exit.
 */
public interface IExitRequestCallBack {

    void requestCallBackInterface(String name);
}
