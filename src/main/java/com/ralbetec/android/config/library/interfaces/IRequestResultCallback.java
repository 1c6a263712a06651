package com.ralbetec.android.config.library.interfaces;

/**
 * Kept by the config strategy for the result of its requests.
 */
public interface IRequestResultCallback {
}
