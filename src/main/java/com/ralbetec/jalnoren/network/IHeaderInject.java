/*
 * Callbacks all write into one shared map, so a put replaces any earlier entry under the same key.
 */
package com.ralbetec.jalnoren.network;

import java.util.Map;

/**
 * Adds a header provider's own entries to the merged request header map.
 */
public interface IHeaderInject {
    void headerInject(Map<String, String> headerMap);
}
