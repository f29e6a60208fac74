/*
 * Writes four typed values through KeyValueStore, then opens a second MMKV handle on the same
 * store and reads them back directly. This shows the values were persisted under the same keys and
 * types. It also checks that KeyValueStore returns a given default for a missing key.
 */
package com.obraren.tool.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {

    @Test
    public void valueWrittenIsReadBackAfterRestart() {
        KeyValueStore.putString("theme", "ocean");
        KeyValueStore.putInt("launches", 3);
        KeyValueStore.putBoolean("agreed", true);
        KeyValueStore.putLong("lastCheck", 1234567890123L);

        // a restart: MMKV set up again for the application, a new instance over the same store
        Application app = RuntimeEnvironment.getApplication();
        // Initializing again stands in for a restart, so the handle opened next reads from
        // storage.
        MMKV.initialize(app);
        MMKV reopened = MMKV.mmkvWithID("", MMKV.MULTI_PROCESS_MODE);

        assertEquals("ocean", reopened.decodeString("theme", null));
        assertEquals(3, reopened.decodeInt("launches", 0));
        assertTrue(reopened.decodeBool("agreed", false));
        // The value is beyond the int range, so this checks that putLong keeps all 64 bits.
        assertEquals(1234567890123L, reopened.decodeLong("lastCheck", 0));
        assertEquals("ocean", KeyValueStore.getString("theme", null));
        assertEquals("fallback", KeyValueStore.getString("missing", "fallback"));
    }
}
