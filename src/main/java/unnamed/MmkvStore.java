/*
 * Static accessors for one MMKV instance opened by ID through MMKVUtils, storing two strings and
 * two longs under decoded keys. Every call re-fetches the instance through getStore rather than
 * holding it. saveCachedString also stamps the current time under a separate key, so getTimestamp
 * tells when the cached string was last written; the other setters write only their own key.
 * Getters return an empty string or 0 when a key is absent.
 */
package unnamed;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;

public class MmkvStore {
    private static final String storeId = StringDecoder.decode("");
    private static final String cachedStringKey = StringDecoder.decode("");
    private static final String timestampKey = StringDecoder.decode("");
    private static final String longValueKey = StringDecoder.decode("");
    private static final String stringValueKey = StringDecoder.decode("");

    public static String getSavedString() {
        String value = getStore().getString(stringValueKey, "");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    public static void saveString(String value) {
        getStore().encode(stringValueKey, value);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static MMKV getStore() {
        // Looked up on every access; no instance is kept in this class.
        MMKV store = MMKVUtils.mmkvWithID(storeId);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return store;
    }

    public static String getCachedString() {
        String result = getStore().getString(cachedStringKey, "");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    public static void saveCachedString(String value) {
        getStore().encode(cachedStringKey, value);
        // Stores wall-clock milliseconds from System.currentTimeMillis right after the string is
        // written.
        getStore().encode(timestampKey, System.currentTimeMillis());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void saveLongValue(long value) {
        getStore().encode(longValueKey, value);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static long getTimestamp() {
        // A result of 0 means no timestamp has been stored yet, or 0 itself was written.
        long value = getStore().getLong(timestampKey, 0L);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    public static long getLongValue() {
        // Independent of the timestamp; only saveLongValue writes this key.
        long value = getStore().getLong(longValueKey, 0L);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }
}
