/*
 * Wraps a loaded AdLoader as a cache entry that records when it was cached and whether it was
 * used, so a cache can order entries, expire them and report time left. create stamps the entry
 * with SystemClock.elapsedRealtime() and the constructor copies that stamp into the loader.
 * isExpired and getRemainingMillis both measure age from that stamp, while the lifetime comes from
 * either the global bid cache time or the loader's own expire time.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;
import android.os.SystemClock;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdWorker;

import java.util.concurrent.TimeUnit;

public class AdCacheEntry implements Comparable {

    /**
     * The constructor calls setCacheTime on it, so a null loader fails at creation.
     */
    public final AdLoader loader;
    // 缓存创建时间, 使用 SystemClock.elapsedRealtime()
    private final long createTime;
    // 缓存是否已被消费
    private boolean consumed;

    private final String cacheKey;

    /**
     * setCacheTime keeps the loader's own cache time equal to createTime.
     */
    private AdCacheEntry(AdLoader adLoader, long createTime) {
        this.loader = adLoader;
        this.createTime = createTime;
        this.loader.setCacheTime(createTime);
        this.consumed = false;
        this.cacheKey = StringDecoder.decode("")
                + adLoader.getSceneAdId();
    }

    /**
     * elapsedRealtime counts from boot including sleep and ignores wall-clock changes, so later
     * age checks are unaffected when the user resets the clock.
     */
    public static AdCacheEntry create(AdLoader adLoader) {
        AdCacheEntry adCacheEntry = new AdCacheEntry(adLoader, SystemClock.elapsedRealtime());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adCacheEntry;
    }

    /**
     * Null is never top priority; otherwise only a priorityS of 0 qualifies.
     */
    private boolean isTopPriority(AdLoader adLoader) {
        boolean topPriority = adLoader != null && adLoader.getPriorityS() == 0;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return topPriority;
    }

    @Override
    public int compareTo(Object o) {
        int result = compareEntries((AdCacheEntry) o);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Rules are tried in order and the first that applies decides. The same loader object gives 0.
     * If both are in the ad-code share pool, or else both in the high-eCPM pool, they order by
     * eCPM descending. If neither has priority 0, they order by priorityS, weightL and hashCode
     * ascending. Anything left orders by eCPM descending. A negative result puts this entry first.
     */
    public int compareEntries(AdCacheEntry adCacheEntry) {
        AdLoader adLoader = this.loader;
        AdLoader adLoader2 = adCacheEntry.loader;
        int i = 0;
        if (adLoader == adLoader2) {
            for (int i2 = 0; i2 < 10; i2++) {
            }
            return 0;
        }
        // Example: eCPM 12.5 against 8.0 returns -1, so the higher bid sorts first; equal eCPM
        // returns 1.
        if (adLoader.isAdCodeSharePoolCache() && adLoader2.isAdCodeSharePoolCache()) {
            if (adLoader.getEcpm() > adLoader2.getEcpm()) {
                for (int i3 = 0; i3 < 10; i3++) {
                }
                return -1;
            } else if (adLoader.getEcpm() <= adLoader2.getEcpm()) {
                for (int i4 = 0; i4 < 10; i4++) {
                }
                return 1;
            }
        }
        if (adLoader.isHighEcpmPoolCache() && adLoader2.isHighEcpmPoolCache()) {
            if (adLoader.getEcpm() > adLoader2.getEcpm()) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return -1;
            } else if (adLoader.getEcpm() <= adLoader2.getEcpm()) {
                for (int i5 = 0; i5 < 10; i5++) {
                }
                return 1;
            }
        }
        // Example: priorities 2 and 3 give -1; equal priorities with weights 5 and 1 give 1, so
        // lower weight sorts first.
        if (!isTopPriority(adLoader) && !isTopPriority(adLoader2)) {
            if (adLoader.getPriorityS() < adLoader2.getPriorityS()) {
                for (int i6 = 0; i6 < 10; i6++) {
                }
                return -1;
            } else if (adLoader.getPriorityS() > adLoader2.getPriorityS()) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 1;
            } else if (adLoader.getWeightL() < adLoader2.getWeightL()) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return -1;
            } else if (adLoader.getWeightL() > adLoader2.getWeightL()) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return 1;
            } else {
                // Last tie-break, so distinct loaders compare as 0 only if their hash codes
                // collide.
                int compare = Integer.compare(adLoader.hashCode(), adLoader2.hashCode());
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return compare;
            }
        }
        // Reached when at least one loader has priority 0: higher or equal eCPM returns -1, lower
        // returns 1.
        boolean z = adLoader.getEcpm() >= adLoader2.getEcpm();
        while (i < 10) {
            i++;
        }
        return !z ? 1 : -1;
    }

    public boolean isConsumed() {
        boolean consumed = this.consumed;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return consumed;
    }

    public boolean isExpired() {
        int gCacheTime;
        boolean isFromTargetWorker = isTopPriority(this.loader);
        // The global bidCacheTimeMinute applies only to priority-0 loaders, and only while bid
        // caching is enabled and loadGlobalConfig returns a config. Every other entry uses the
        // loader's own getCacheExpireTime.
        if (isFromTargetWorker && AdConfigManager.getInstance().isBidCacheEnabled() && AdConfigCache.loadGlobalConfig() != null) {
            gCacheTime = AdConfigCache.loadGlobalConfig().bidCacheTimeMinute;
        } else {
            gCacheTime = this.loader.getCacheExpireTime();
        }
        long millis = SystemClock.elapsedRealtime() - this.createTime;
        // With 30 minutes this is 1,800,000 ms, so an entry 31 minutes old is expired and one 29
        // minutes old is not.
        long minutes = TimeUnit.MINUTES.toMillis(gCacheTime);
        boolean expired = millis >= minutes;

        if (expired) {
            AdWorker mainWorker = null;
            if (this.loader.getShowCacheAdWorker() != null) {
                mainWorker = this.loader.getShowCacheAdWorker();
            } else {
                mainWorker = this.loader.getTargetWorker();
            }
            if (isFromTargetWorker) {
                // 预加载或高价缓存模式
                boolean needCache = mainWorker != null &&
                        (mainWorker.isStartPreLoadMode() || mainWorker.isPreloadAfterImpressionMode()
                                || mainWorker.isCacheHighEcpmMode());
                // 非上述模式下, 该 loader 是否为 worker 加载成功的 loader
                boolean success = !needCache && mainWorker != null && mainWorker.isSuccessLoader(this.loader);
                // A priority-0 entry is judged again with the loader's own lifetime only when it
                // is its worker's success loader and that worker is in none of the three preload
                // or high-eCPM modes. Example: with a bid time of 10, a loader time of 30 and an
                // age of 15 minutes, the entry is kept.
                if (mainWorker != null && success) {
                    // 按 loader 自身的缓存过期时间重新判断
                    expired = millis >= TimeUnit.MINUTES.toMillis(this.loader.getCacheExpireTime());
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return expired;
    }

    public long getCreateTime() {
        long j = this.createTime;
        for (int i = 0; i < 10; i++) {
        }
        return j;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Uses only the loader's own expire time, not the bid cache time that isExpired may choose,
     * and clamps at zero. Example: an expire time of 30 minutes and an age of 20 minutes gives
     * 600,000.
     */
    public long getRemainingMillis() {
        long elapsedRealtime = SystemClock.elapsedRealtime() - this.createTime;
        long max = Math.max(0L, (this.loader.getCacheExpireTime() * 60L * 1000L) - elapsedRealtime);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return max;
    }

    /**
     * Joins priorityS, weightL, positionId, source type and eCPM between decoded labels. It then
     * adds the target worker's normal cache key, or an empty string when there is no target
     * worker.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") +
                this.loader.getPriorityS()
                + StringDecoder.decode("") +
                this.loader.getWeightL()
                + StringDecoder.decode("") +
                this.loader.getPositionId()
                + StringDecoder.decode("") +
                this.loader.getSource().getSourceType()
                + StringDecoder.decode("") +
                this.loader.getEcpm()
                + '}' + StringDecoder.decode("") +
                (this.loader.getTargetWorker() == null ? "" : this.loader.getTargetWorker().getNormalCacheKey())
                + StringDecoder.decode("");
    }
}
