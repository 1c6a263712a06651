/*
 * An abstract class, so call() gives callers one fixed entry point that forwards to onDone.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * Called once a piece of work is done. Callers call call(); implementations override onDone().
 */
public abstract class SimpleCallback {

    public abstract void onDone();

    public void call() {
        onDone();
    }
}
