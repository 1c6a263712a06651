/*
 * A failure also reports whether checking is now locked.
 */
package com.jalnoren.listeners;

/**
 * Result of a parental check, delivered once to the caller that asked for it.
 */
public interface VerifyListener {

    void verifySuccessful();

    void verifyCancel();

    void verifyFailure(boolean locked);
}
