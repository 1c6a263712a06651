package com.ralbetec.jalnoren.network.cache.converter;

/**
 * Converts cached entries to and from their disk form.
 */
public interface IDiskConverter {
}
