/*
 * Wraps one persistent store, created once when the class loads, so every value passes through
 * StringCodec.encode on write and StringCodec.decode on read.
 */
package com.jalnoren.aiolos.util;

import com.jalnoren.aiolos.data.persistent.PersistentStorageBuilder;
import com.jalnoren.aiolos.interfaces.IAiolosLocalPersistent;

public class LocalStore {
    public static String storeName = "jalnoren_macaddress";
    private static IAiolosLocalPersistent store = new PersistentStorageBuilder().create(storeName);

    private static IAiolosLocalPersistent getStore() {
        return store;
    }

    public static void putEncoded(String key, String value) {
        String encoded = StringCodec.encode(value);
        getStore().putString(key, encoded);
    }

    public static String getDecoded(String key, String def)
    {
        // The default is handed to the store and then decoded like a stored value, so it comes
        // back through StringCodec.decode too.
        return StringCodec.decode(getStore().getString(key, def));
    }

}
