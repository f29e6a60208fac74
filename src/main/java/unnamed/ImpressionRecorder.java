/*
 * Process-wide singleton storing, per position id, the time and source type of the last show, in
 * concurrent maps callers on any thread can write.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录每个广告位最近一次展示的广告源与时间
 */
public class ImpressionRecorder {

    private static final ImpressionRecorder INSTANCE = new ImpressionRecorder();

    private final Map<String, Long> lastShowTimes = new ConcurrentHashMap<>();
    private final Map<String, String> lastShowSources = new ConcurrentHashMap<>();

    public static ImpressionRecorder getInstance() {
        return INSTANCE;
    }

    public void recordShow(AdLoader adLoader) {
        // ConcurrentHashMap rejects null keys, so a missing position id is dropped before any put;
        // a missing source still records the time but keeps the previous source entry.
        if (adLoader == null || adLoader.getPositionId() == null) {
            return;
        }
        lastShowTimes.put(adLoader.getPositionId(), System.currentTimeMillis());
        if (adLoader.getSource() != null && adLoader.getSource().getSourceType() != null) {
            lastShowSources.put(adLoader.getPositionId(), adLoader.getSource().getSourceType());
        }
    }
}
