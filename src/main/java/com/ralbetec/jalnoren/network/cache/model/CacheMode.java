/*
 * Cache choices for requests; DEFAULT is the only one defined.
 */
package com.ralbetec.jalnoren.network.cache.model;

/**
 * DEFAULT follows the HTTP cache headers of the server.
 */
public enum CacheMode {
    DEFAULT
}
