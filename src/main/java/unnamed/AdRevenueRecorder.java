/*
 * Adds up a revenue value for each ad shown into a running total, works out a rounded value from
 * that total, and keeps the count, the total and the derived value as fastjson text in an MMKV
 * store. The constructor restores the saved record once. Each loadAd call asks AdRevenueTracker to
 * report the loader's ecpm. The tracker's callback then updates the shared fields under a write
 * lock and saves them. It passes the derived value to the caller's listener only while the user is
 * within one day of the attribution time.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.quavafen.callshow.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 统计广告收益
 */
public class AdRevenueRecorder implements AdRequester {

    // 一些配置和存储Key
    private static final String configKey = StringDecoder.decode("");
    /**
     * Key under which the updated record is written at the end of every report callback.
     */
    private static final String statsKey = StringDecoder.decode("");

    /**
     * Only the report callback takes this lock, so each callback's field updates and its write to
     * store happen as one unit.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));

    // 当前广告展示次数
    private int adShowCount = 0;
    // 总ecpm
    private BigDecimal totalRevenue;
    // ARPU
    private BigDecimal lastRevenue;

    /**
     * If the stored text is missing or empty, or parses to null, both amounts stay null. The
     * checks below then set them to zero, so later add and compare calls always have a value.
     */
    public AdRevenueRecorder() {
        // 如果本地存储有，则从本地存储初始化
        String json = store.decodeString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(json)) {
            RevenueRecord record = JSON.parseObject(json, RevenueRecord.class);
            if (record != null) {
                adShowCount = record.showCount;
                totalRevenue = new BigDecimal(record.totalEcpm);
                lastRevenue = new BigDecimal(record.totalArpu);
            }
        }
        if (totalRevenue == null) {
            totalRevenue = new BigDecimal(0);
        }
        if (lastRevenue == null) {
            lastRevenue = new BigDecimal(0);
        }
    }

    @Override
    public int getStatus() {
        return 10029;
    }

    @Override
    public void setResultListener(AdRequester.ResultListener listener) {

    }

    @Override
    public void loadAd(AdLoader loader, AdRequester.ResultListener listener) {
        String positionId = loader.getPositionId();
        double ecpm = loader.getEcpm();

        IUserService service = ModuleService.getService(IUserService.class);
        if (service != null) {
            // 用户归因时间
            long installNoUseTime = service.getUserAttributionTime();
            // 86400000 ms is one day: once more than a day has passed since attribution, the ecpm
            // is not reported and nothing is counted or saved.
            if (System.currentTimeMillis() - installNoUseTime > 86400000) {
                StringDecoder.decode("");
                return; // 不回调最新数据
            }
        }

        // 上报本次ecpm
        AdRevenueTracker.getInstance().reportEcpm(ecpm, decimal -> {
            // Fields change only while the write lock is held; the finally below releases it even
            // if the listener or the storage call throws.
            lock.writeLock().lock();
            try {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                adShowCount++;
                // 累加历史总额
                totalRevenue = totalRevenue.add(decimal);
                StringDecoder.decode("");
                StringDecoder.decode("");

                // Multiplying by 100 and then dividing by 1000 gives total/10, kept to 3 decimals
                // and rounded away from zero. For example, a total of 12.3401 becomes 1234.01/1000
                // = 1.23401, stored as 1.235.
                BigDecimal toSavedARPU = totalRevenue
                        .multiply(BigDecimal.valueOf(100))
                        .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

                StringDecoder.decode("");

                // 激活后一天内回调arpu
                if (service != null) {
                    // The attribution time is read again when the callback runs. A callback that
                    // lands after the one-day mark still updates state but does not notify.
                    long gatherTime = service.getUserAttributionTime();
                    if (System.currentTimeMillis() - gatherTime <= 86400000) {
                        // compareTo ignores scale, so 1.235 and 1.2350 count as unchanged and
                        // produce no callback.
                        if (toSavedARPU.compareTo(lastRevenue) != 0) {
                            // arpu有变化, 通知调用者
                            StringDecoder.decode("");
                            if (listener != null) {
                                // 回调最新的arpu
                                listener.onResult(toSavedARPU.toString());
                            }
                        }
                    } else {
                        StringDecoder.decode("");
                    }
                }

                // 更新新的arpu
                StringDecoder.decode("");
                // lastRevenue is replaced even when no notification was sent, so the next
                // comparison is made against this value.
                lastRevenue = toSavedARPU;

                // 存储信息到本地
                String toSaveJson = RevenueRecord.toJson(
                        adShowCount, totalRevenue.toString(), lastRevenue.toString()
                );
                // Saved as JSON using the key names from the JSONField annotations, with the
                // amounts held as decimal strings so no precision is lost.
                store.encode(statsKey, toSaveJson);

            } finally {
                lock.writeLock().unlock();
            }
        });
    }


    /**
     * Shape of the saved state; the annotations map these field names to the JSON keys that are
     * stored.
     */
    private static class RevenueRecord {
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String totalEcpm;
        @JSONField(name = "accumulativeARPU")
        public String totalArpu;

        public static String toJson(int showCount, String totalEcpm, String totalArpu) {
            RevenueRecord record = new RevenueRecord();
            record.showCount = showCount;
            record.totalEcpm = totalEcpm;
            record.totalArpu = totalArpu;
            return JSON.toJSONString(record);
        }
    }
}
