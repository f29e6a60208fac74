/*
 * Wraps a GlobalConfigBean together with the moment it was cached, so callers can tell when the
 * cached config has passed a one-day lifetime. The one-argument constructor stamps the current
 * time and, in debug builds, works out the expiry date. isExpired compares the time elapsed since
 * that stamp against the fixed window.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Keep;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdCoreManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 广告配置全局缓存实体
 */
@Keep
public class GlobalConfigCache {

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    public static final long EXPIRED_TIMESTAMP = 24 * 60 * 60 * 1000L;

    public long cacheTimestamp;
    public GlobalConfigBean bean;


    /**
     * Leaves cacheTimestamp at 0, which isExpired treats as long expired.
     */
    public GlobalConfigCache() {
    }

    public GlobalConfigCache(GlobalConfigBean bean) {
        this.bean = bean;
        this.cacheTimestamp = System.currentTimeMillis();
        if (AdCoreManager.isDebug()) {
            logInfo();
        }
    }

    private void logInfo() {
        final Date /* 资源过期时间 */ expiredDate = new Date(cacheTimestamp + EXPIRED_TIMESTAMP);
        new SimpleDateFormat(StringDecoder.decode(""), Locale.SIMPLIFIED_CHINESE).format(expiredDate);
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 是否过期
     */
    public boolean isExpired() {
        // A negative stamp is clamped to 0 and so counts as expired; cached at 1,000 and checked
        // at 86,401,000 gives exactly the window, so the result is true.
        boolean expired = System.currentTimeMillis() - Math.max(0L, cacheTimestamp) >= EXPIRED_TIMESTAMP;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return expired;
    }
}
