/*
 * Unchecked, so it passes through callers without a throws clause; it carries only a message.
 */
package com.ralbetec.jalnoren.network.exception;

/**
 * A successful reply that carries no data.
 */
public class NoDataException extends RuntimeException {
    public NoDataException(String message) {
        super(message);
    }
}
