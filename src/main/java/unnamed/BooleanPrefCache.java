/*
 * Keeps one boolean in SharePrefenceUtils storage named after this class, with an in-memory copy.
 * The first get reads storage (default true), later gets use the copy, and set updates both.
 */
package unnamed;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * A boolean flag kept in SharedPreferences (true until set otherwise), cached in memory.
 */
public class BooleanPrefCache {

    private final SharePrefenceUtils prefs =
            new SharePrefenceUtils(AdCoreManager.getApp(), BooleanPrefCache.class.getName());
    /**
     * Null means storage has not been read yet. Once set, storage is never read again by this
     * instance.
     */
    private Boolean cachedValue;

    public boolean get() {
        if (cachedValue == null) {
            cachedValue = prefs.getBoolean(StringDecoder.decode(""), true);
        }
        return cachedValue;
    }

    public void set(boolean value) {
        // The cached copy is updated before the write, so get reflects the new value right away.
        cachedValue = value;
        prefs.putBoolean(StringDecoder.decode(""), value);
    }
}
