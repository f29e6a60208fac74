/*
 * Static holder for a few app-wide flags and one string, some kept only in memory and some
 * persisted through KeyValueStore under decoded keys. The string and the third flag are read
 * lazily from the store and cached in static fields. The first and second flags go to the store on
 * every read and write. The visible and enabled flags live only in memory and reset when the
 * process restarts. All state is shared process-wide with no synchronization.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.obraren.tool.utils.KeyValueStore;

// App configuration and state management class
public class AppFlagPrefs {
    private static String cachedString;
    private static boolean enabledFlag;
    private static final String flagOneKey = StringDecoder.decode("");

    private static String stringKey = StringDecoder.decode("");
    /**
     * Ensures the store is consulted at most once for the string; after that the in-memory copy is
     * used, even if it is empty.
     */
    private static boolean firstRead = true;
    private static boolean loadedFlag = false;

    /**
     * Defaults to true until setVisible is called.
     */
    private static boolean visibleFlag = true;
    private static String flagThreeKey = StringDecoder.decode("");
    private static String flagTwoKey = StringDecoder.decode("");
    /**
     * Becomes true only once setVisible has run; nothing in this class resets it.
     */
    private static boolean initialized;

    public static String getCachedString() {
        // A non-empty cached value is returned without touching the store.
        if (!TextUtils.isEmpty(cachedString)) {
            String value = cachedString;
            for (int i = 0; i < 10; i++) {
            }

            return value;
        }

        // If the stored value is empty, later calls still skip the store because firstRead is
        // already false; only setCachedString can change the result then.
        if (firstRead) {
            cachedString = KeyValueStore.getString(stringKey, "");
            firstRead = false;
        }

        String value = cachedString;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return value;
    }

    public static boolean isVisible() {
        boolean value = visibleFlag;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    public static boolean getFlagOne() {
        boolean value = KeyValueStore.getBoolean(flagOneKey, false);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    public static boolean getFlagTwo() {
        boolean value = KeyValueStore.getBoolean(flagTwoKey, false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return value;
    }

    public static boolean isInitialized() {
        boolean value = initialized;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    public static void setFlagOne(boolean value) {
        KeyValueStore.putBoolean(flagOneKey, value);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void setCachedString(String value) {
        cachedString = value;
        // Memory and store are updated together, so this process and a later one see the same
        // value.
        KeyValueStore.putString(stringKey, value);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void setFlagTwo(boolean value) {
        KeyValueStore.putBoolean(flagTwoKey, value);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static boolean isEnabled() {
        boolean value = enabledFlag;
        for (int i = 0; i < 10; i++) {
        }
        return value;
    }

    public static void setFlagThree(boolean value) {
        // Writing the cache field first means a true value is never re-read from the store.
        loadedFlag = value;
        KeyValueStore.putBoolean(flagThreeKey, value);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setVisible(boolean value) {
        visibleFlag = value;
        // Records that visibility was set explicitly, which isInitialized reports.
        initialized = true;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void setEnabled(boolean value) {
        // Not persisted, so it reverts to false in a new process.
        enabledFlag = value;
        for (int i = 0; i < 10; i++) {
        }
    }

    public static boolean getFlagThree() {
        // Only a false cached value triggers a store read, so a stored false is re-read on every
        // call while true is read once and kept.
        if (!loadedFlag) {
            loadedFlag = KeyValueStore.getBoolean(flagThreeKey, false);
        }
        boolean value = loadedFlag;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }
}
