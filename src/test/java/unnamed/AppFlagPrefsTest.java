package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.utils.KeyValueStore;
import com.quavafen.callshow.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppFlagPrefsTest {

    @Test
    public void flagsAreReadBackAfterARestart() throws Exception {
        AppFlagPrefs.setFlagOne(true);
        AppFlagPrefs.setFlagThree(true);
        restart();
        assertTrue(AppFlagPrefs.getFlagOne());
        assertTrue(AppFlagPrefs.getFlagThree());

        AppFlagPrefs.setFlagOne(false);
        AppFlagPrefs.setFlagThree(false);
        restart();
        assertFalse(AppFlagPrefs.getFlagOne());
        assertFalse(AppFlagPrefs.getFlagThree());
    }

    /** As after a new start of the process: the cached flags are gone and the store is opened anew. */
    private static void restart() throws Exception {
        set(AppFlagPrefs.class, "loadedFlag", false);
        set(AppFlagPrefs.class, "firstRead", true);
        set(AppFlagPrefs.class, "cachedString", null);
        set(KeyValueStore.class, "mmkv", MMKV.mmkvWithID(StringDecoder.decode(""), MMKV.MULTI_PROCESS_MODE));
    }

    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
