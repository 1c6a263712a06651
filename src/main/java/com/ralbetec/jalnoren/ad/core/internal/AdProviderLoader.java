/*
 * Creates each ad network's provider once, by reflection from a fixed class name, and caches it
 * per network type for every later call.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;

import java.util.EnumMap;
import java.util.Map;

/**
 * Finds each network's adapter by class name, so a build without an adapter still runs (its
 * units then fail as "adapter does not exist"). One instance per network.
 */
public class AdProviderLoader {
    private static final Map<AdProviderType, String> CLASS_NAMES = new EnumMap<>(AdProviderType.class);
    private static final Map<AdProviderType, BaseAdProvider> PROVIDERS = new EnumMap<>(AdProviderType.class);

    static {
        CLASS_NAMES.put(AdProviderType.OWN, "com.ralbetec.jalnoren.ad.own.OwnProvider");
        CLASS_NAMES.put(AdProviderType.WEMEDIA, "com.ralbetec.jalnoren.ad.wemedia.WeMediaProvider");
        CLASS_NAMES.put(AdProviderType.UNITY, "com.ralbetec.jalnoren.ad.unity.UnityProvider");
    }

    /**
     * Synchronized so that concurrent first calls for one type create a single instance.
     */
    public static synchronized BaseAdProvider loadAdProvider(Context context, AdProviderType type) {
        if (type == null) {
            return null;
        }
        BaseAdProvider provider = PROVIDERS.get(type);
        // Unknown types, and types whose class failed to load, fall through to null. A failure is
        // not cached, so a later call tries again.
        if (provider == null && CLASS_NAMES.containsKey(type)) {
            try {
                // Needs a no-argument constructor. A missing class, a missing constructor, or a
                // class that is not a BaseAdProvider all end up in the catch.
                provider = (BaseAdProvider) Class.forName(CLASS_NAMES.get(type)).getDeclaredConstructor().newInstance();
                PROVIDERS.put(type, provider);
            } catch (Throwable ignore) {
                // This network's adapter is not in the build.
            }
        }
        return provider;
    }
}
