/*
 * Single-method callback that takes one string result.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * Answers with a short result code.
 */
public interface StringCallback {

    void onResult(String result);
}
