/*
 * Checks isEventkeyAlreadExist on keys joined from their parts. (show, null, store) and (show,
 * store, null) count as one key, so the second call is refused, while (show, store, 2) is new.
 * With no parts the answer stays false on every call.
 */
package com.jalnoren.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A one-time event passes the first check of its joined key and is refused after; an event
 * without any part is never refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTimeEventLogicTest {

    @Test
    public void eventKeyPassesOnlyOnce() {
        OneTimeEventLogic logic = new OneTimeEventLogic();
        assertFalse(logic.isEventkeyAlreadExist("show", null, "store"));
        assertTrue(logic.isEventkeyAlreadExist("show", "store", null));
        assertFalse(logic.isEventkeyAlreadExist("show", "store", "2"));
        assertFalse(logic.isEventkeyAlreadExist());
        assertFalse(logic.isEventkeyAlreadExist());
    }
}
