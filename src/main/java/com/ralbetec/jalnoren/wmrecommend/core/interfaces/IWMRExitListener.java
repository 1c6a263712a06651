/*
 * Told when the SDK's exit, started through IWMRCore.exit, has finished.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface IWMRExitListener {
    void onExit();
}
