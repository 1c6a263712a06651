package com.ralbetec.jalnoren.base.modules;

/**
 * Marker of the crash-report module's interface (IBugly adds its calls).
 */
public interface IBug {
}
