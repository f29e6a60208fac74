/*
 * Keeps one long in shared preferences plus an in-memory copy. setCachedValue writes both, and
 * getCachedValue reloads from preferences only when the copy is more than 30 seconds behind the
 * current time.
 */
package unnamed;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

public class LongPrefCache {

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(AdCoreManager.getApp(), StringDecoder.decode(""));
    private long cachedValue = 0;

    /**
     * 保存记录，并更新缓存
     */
    public void setCachedValue(long value) {
        prefs.putLong(StringDecoder.decode(""), value);
        cachedValue = value;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 返回缓存的记录，缓存值与当前时间相差超过 30 秒时从本地重新读取
     */
    public long getCachedValue() {
        // The copy is read as a millisecond timestamp: with the initial 0 the first call reloads,
        // while a copy equal to now minus 10000 is returned without reading preferences.
        if (System.currentTimeMillis() - cachedValue > 30000) {
            cachedValue = prefs.getLong(StringDecoder.decode(""));
        }
        long invokedValue = cachedValue;
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return invokedValue;
    }
}
