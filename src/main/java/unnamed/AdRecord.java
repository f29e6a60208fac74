/*
 * Wraps an advertising statistics bean together with the package name of the app it promotes and
 * the time the wrapper was made. Records come only from the static factory. The factory returns
 * null, not a record, when the bean is null or names no package, so callers must check for null.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdRecord {

    private final String packageName;
    private final long createdAt;
    /**
     * Kept by reference, so changes made through the bean stay visible here, but the cached
     * packageName does not follow them.
     */
    public final StatisticsAdBean ad;

    private AdRecord(StatisticsAdBean ad, long createdAt) {
        this.createdAt = createdAt;
        // The package name is read once, here, so getPackageName returns the value from creation
        // time.
        this.packageName = ad.getAdAppPackageName();
        this.ad = ad;
    }

    /**
     * Builds a record stamped with the current time, or returns null when there is no bean or no
     * package name to key it by.
     */
    public static AdRecord of(StatisticsAdBean ad) {
        if (ad == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        if (TextUtils.isEmpty(ad.getAdAppPackageName())) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        // createdAt is System.currentTimeMillis() at creation, in milliseconds since the epoch.
        AdRecord record = new AdRecord(ad, System.currentTimeMillis());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return record;
    }

    public String getPackageName() {
        String packageName = this.packageName;
        for (int i = 0; i < 10; i++) {
        }
        return packageName;
    }

    /**
     * Returns the creation stamp in epoch milliseconds, as set by the factory.
     */
    public long getCreatedAt() {
        long createdAt = this.createdAt;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return createdAt;
    }

}
