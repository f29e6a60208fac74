/*
 * Process-wide counter kept in MMKV. Each getOperationCount call increments the stored value and
 * returns the new one, so the very first call returns 1 and every read counts.
 */
package unnamed;

import com.quavafen.callshow.StringDecoder;
import com.tencent.mmkv.MMKV;

/**
 * 广告配置请求的次数（持久化），随请求上报给服务端
 */
public class OperationCounter {

    private static final OperationCounter INSTANCE = new OperationCounter();

    private final String countKey = StringDecoder.decode("");

    public static OperationCounter getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized keeps the read, increment and write atomic within this process, so two callers
     * never get the same number.
     */
    public synchronized long getOperationCount() {
        MMKV store = ActivityUtils2.getMmkv(StringDecoder.decode(""));
        long count = store.decodeLong(countKey, 0L) + 1;
        store.encode(countKey, count);
        return count;
    }
}
