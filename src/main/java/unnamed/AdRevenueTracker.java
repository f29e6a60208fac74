/*
 * Accumulates the eCPM values reported for shown ads over the current day, derives an ARPU figure
 * from the running total, and keeps both in MMKV as a JSON snapshot. loadAd reads the eCPM from an
 * AdLoader and passes it through reportEcpm to recordRevenue. recordRevenue resets the totals when
 * the day changes, adds the new value, and notifies the listener when the derived figure changes.
 * The single instance is created lazily by InstanceHolder and loads its starting totals from a
 * stored snapshot in its constructor. All later changes to the shared counters happen under the
 * write lock.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.quavafen.callshow.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.MMKVUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告收益跟踪器类，用于按天累计广告的每千次展示收益并计算累积ARPU。
 * 实现了广告请求接口（AdRequester）。
 */
public class AdRevenueTracker implements AdRequester {

    private static final String firstShowDateKey, placeholderKey = StringDecoder.decode(""), snapshotKey;

    /**
     * Guards showCount, both totals and lastUpdateDate; only the write side is taken, in
     * recordRevenue.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""),
            Locale.getDefault());
    private final MMKV storage = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
    private int showCount = 0;
    private BigDecimal accumulativeEcpm, accumulativeArpu;
    /**
     * Formatted day of the last recordRevenue call; an empty value makes the next record start
     * from zero.
     */
    private String lastUpdateDate;

    static {
        StringDecoder.decode("");
        firstShowDateKey = StringDecoder.decode("");
        snapshotKey = StringDecoder.decode("");
    }

    /**
     * The snapshot's numeric fields must be numeric strings, since new BigDecimal throws on null
     * or malformed text.
     */
    private AdRevenueTracker() {
        String json = storage.getString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(json)) {
            RevenueSnapshot snapshot = JSON.parseObject(json, RevenueSnapshot.class);
            if (snapshot != null) {
                showCount = snapshot.adShowCount;
                accumulativeEcpm = new BigDecimal(snapshot.accumulativeEcpm);
                accumulativeArpu = new BigDecimal(snapshot.accumulativeArpu);
                lastUpdateDate = snapshot.cacheDayArpu;
            }
        }
        // Covers the case where nothing was stored or the parse returned null, so both totals
        // start at zero.
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }
        if (accumulativeArpu == null) {
            accumulativeArpu = new BigDecimal(0);
        }
    }

    /**
     * The first-show date is written only on the first call and never updated, so this returns
     * true only on that calendar day and false on every later day.
     */
    private boolean isShownToday() {
        String dateString = storage.getString(firstShowDateKey, null);
        if (TextUtils.isEmpty(dateString)) {
            storage.putString(firstShowDateKey, dateFormat.format(System.currentTimeMillis()));
            return true;
        } else {
            return dateString.equals(dateFormat.format(System.currentTimeMillis()));
        }
    }

    /**
     * The JVM initialises InstanceHolder on the first call, so the instance is created lazily and
     * only once, even across threads.
     */
    public static AdRevenueTracker getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void setResultListener(ResultListener resultListener) {

    }

    /**
     * 记录广告的收益信息。
     *
     * @param placementId     广告位ID
     * @param resultListener 结果监听器
     * @param ecpm            使用每千次展示收益
     */
    public void recordRevenue(String placementId, ResultListener resultListener, BigDecimal ecpm) {
        lock.writeLock().lock();
        try {
            StringDecoder.decode("");
            String log = StringDecoder.decode("") + ecpm;
            String lastDate = lastUpdateDate;
            // An empty lastUpdateDate counts as a different day, so the totals are reset.
            boolean isSameDay = TextUtils.isEmpty(lastDate) ? false : lastDate.equals(dateFormat.format(System.currentTimeMillis()));
            if (!isSameDay) {
                showCount = 0;
                accumulativeEcpm = new BigDecimal(0);
                accumulativeArpu = new BigDecimal(0);
            }

            // 计算新的累积每千次展示收益和累积ARPU
            StringDecoder.decode("");
            StringDecoder.decode("");
            accumulativeEcpm.toString();
            StringDecoder.decode("");
            accumulativeArpu.toString();

            showCount += 1;
            accumulativeEcpm = accumulativeEcpm.add(ecpm);

            StringDecoder.decode("");
            StringDecoder.decode("");
            accumulativeEcpm.toString();

            // This local shadows the field, which still holds the previous ARPU for the comparison
            // below. For example, values 5 and 7 give a total of 12, which times 100 is 1200 and
            // divided by 1000 is 1.200. A total of 12.3456 gives 1.23456, which rounds up to
            // 1.235.
            BigDecimal accumulativeArpu = accumulativeEcpm
                    .multiply(BigDecimal.valueOf(100L))
                    .divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            StringDecoder.decode("");
            accumulativeArpu.toString();

            // 如果首次记录日期为当天且ARPU值有变化，则通知结果监听器
            if (isShownToday()) {
                StringDecoder.decode("");

                // compareTo ignores scale, so 1.2 and 1.200 count as equal and do not trigger the
                // listener.
                if (accumulativeArpu.compareTo(this.accumulativeArpu) != 0) {
                    StringDecoder.decode("");

                    if (resultListener != null) {
                        resultListener.onResult(accumulativeArpu.toString());
                    }
                }
            } else {
                StringDecoder.decode("");
            }

            // 更新上一次记录的ARPU和更新日期，并持久化到存储中
            StringDecoder.decode("");

            // Assigned only after the comparison, so the next call compares against this value.
            this.accumulativeArpu = accumulativeArpu;
            this.lastUpdateDate = dateFormat.format(System.currentTimeMillis());

            // Written on every call while the write lock is still held, so the stored snapshot
            // matches the in-memory totals.
            String snapshotJson = RevenueSnapshot.toJsonString(showCount, this.accumulativeEcpm.toString(),
                    this.accumulativeArpu.toString(), lastUpdateDate);
            storage.putString(snapshotKey, snapshotJson);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getStatus() {
        return 10;
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 stays 0.1. The callback
     * runs synchronously on the caller's thread.
     */
    public void reportEcpm(double ecpm, EcpmCallback ecpmCallback) {
        ecpmCallback.onEcpm(BigDecimal.valueOf(ecpm));
    }

    /**
     * 根据广告加载器的每千次展示收益记录收益。
     *
     * @param loader          广告加载器
     * @param resultListener 结果监听器
     */
    @Override
    public void loadAd(AdLoader loader, ResultListener resultListener) {
        // A null loader returns without recording anything or calling the listener.
        if (loader == null) {
            return;
        }
        String placementId = loader.getPositionId();
        // Recording runs synchronously within this call, so a notified listener is called before
        // loadAd returns.
        reportEcpm(loader.getEcpm(), ecpmCallback -> recordRevenue(placementId, resultListener, ecpmCallback));
    }

    /**
     * 实例持有类，用于持有唯一的实例对象。
     */
    private static class InstanceHolder {
        private static final AdRevenueTracker instance = new AdRevenueTracker();
    }

    // 回调每千次展示收益的接口
    public interface EcpmCallback {
        // 接收每千次展示收益参数
        void onEcpm(BigDecimal ecpm);
    }

    // 收益快照，以JSON形式持久化
    private static class RevenueSnapshot {
        // 缓存日期
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        // 当前广告展示次数
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;

        // 累积ARPU值
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        // 累积每千次展示收益
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        // 将数据转换为JSON字符串
        public static String toJsonString(int count, String ecpm, String arpu, String date) {
            // The JSONField annotations map these fields to JSON keys, and the constructor's parse
            // depends on the same names.
            RevenueSnapshot snapshot = new RevenueSnapshot();
            snapshot.adShowCount = count;
            snapshot.accumulativeEcpm = ecpm;
            snapshot.accumulativeArpu = arpu;
            snapshot.cacheDayArpu = date;

            return JSON.toJSONString(snapshot);
        }
    }
}
