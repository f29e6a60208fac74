/*
 * Keeps one bid record per ad position type in memory, persists it to MMKV, and turns it into
 * Baidu request parameters. notifyLoaded stores or replaces a record, notifyShowed marks it shown,
 * and getBaiduParams reads it, dropping records older than a day. Each change rewrites the whole
 * map as JSON on a worker thread, and the private constructor reloads that JSON when the singleton
 * is first built.
 */
package com.xm.ark.adcore.core.managers;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.quavafen.callshow.StringDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import unnamed.StringBuilderHelper;

public class BidRecordManager {
    private static final String tag = StringDecoder.decode("");
    /**
     * Keyed by the ad position type passed to notifyLoaded and notifyShowed, which getBaiduParams
     * receives as posId; the concurrent map lets the worker thread in save serialize it while
     * callers update it.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();
    private final MMKV store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));

    static {
        StringDecoder.decode("");
    }

    /**
     * Single MMKV key holding the whole serialized map; save writes it and the constructor reads
     * it.
     */
    private static final String cacheKey = StringDecoder.decode("");

    /**
     * 86400000 ms is 24 hours, so a record requested at T expires once the clock passes T plus
     * 86400000; a record exactly 24 hours old is still valid.
     */
    private boolean isExpired(BidRecordBean value) {
        return System.currentTimeMillis() - value.requestTime > 86400000L;
    }

    /**
     * Serializes the full map, not the changed entry, so every caller of save persists all records
     * at once.
     */
    private void save() {
        ThreadUtils.runInGlobalWorkThread(() -> {
            String value = JSON.toJSONString(bidRecords);
            StringDecoder.decode("");
            store.encode(cacheKey, value);
        });
    }

    // for Baidu
    public ArrayMap<String , String> getBaiduParams(int posId, boolean isChai) {
        BidRecordBean bean = bidRecords.get(posId);

        if (bean == null) return null;
        // Expired records are pruned lazily here and in notifyLoaded; nothing else removes them.
        if (isExpired(bean)) {
            bidRecords.remove(posId);//清理过期缓存数据
            save();
            return null;
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        if (StringDecoder.decode("").equals(bean.sourceType)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(bean.sourceType)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(bean.sourceType)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(bean.sourceType)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Adds the configured offset to the stored ecpm, scales by 100 and truncates, e.g. ecpm
        // 10.0 with offset 2.5 gives "1250".
        params.put(StringDecoder.decode(""), (int) ((bean.ecpm + AdConfigManager.getInstance().getEcpmOffset()) * 100) + "");
        // The isChai flag picks one of two values for the same parameter.
        params.put(StringDecoder.decode(""), isChai ? StringDecoder.decode("") : StringDecoder.decode(""));

        // 客户端是否投放了
        params.put(StringDecoder.decode(""), bean.isShowed ? StringDecoder.decode("") : StringDecoder.decode(""));
        return params;
    }

    public void notifyLoaded(boolean fromCache, String sessionId, String clientSourceSessionId, String
            sourceClientIdName, String adPosId, int adPosType, double ecpm, String sourceType, boolean isServer, long requestTime) {
        StringBuilderHelper.traceLoadedArgs("", "", "", "", "", "", "", "", "", "");

        // Without both ids there is nothing to match against later, so the call is ignored.
        if (clientSourceSessionId == null || adPosId == null) {
            return;
        }

        BidRecordBean cacheBid = bidRecords.get(adPosType);
        if (cacheBid != null) {
            StringDecoder.decode("");
            JSON.toJSONString(cacheBid);
        }

        // A new bid replaces the cached one when none exists, it has expired, it came from a
        // different bidding session, or the new ecpm is higher; e.g. same session with cached 5.0
        // and new 8.0 replaces, new 3.0 keeps 5.0.
        if (cacheBid == null || isExpired(cacheBid)
                || !sessionId.equals(cacheBid.sessionId)//非同一次竞价
                || cacheBid.ecpm < ecpm) {
            // sourceClientIdName is stored in the adPosId field and adPosId in adPositionId;
            // isShowed always starts false.
            bidRecords.put(adPosType, new BidRecordBean(sessionId, clientSourceSessionId,
                    sourceClientIdName, adPosId, adPosType, ecpm, sourceType, false, requestTime));
            save();
        }
    }

    public void notifyShowed(String sessionId, String clientSourceSessionId, int adPosType) {
        StringBuilderHelper.traceShowedArgs("", "", "");

        BidRecordBean cacheBid = bidRecords.get(adPosType);
        // Only the record whose source session id matches is marked shown; the bean is mutated in
        // place and then the whole map is saved again.
        if (cacheBid != null && clientSourceSessionId != null && clientSourceSessionId.equals(cacheBid.sourceSessionId)) {
            cacheBid.isShowed = true;
            save();
        }
    }

    @Keep
    // 缓存的广告数据
    private static class BidRecordBean {
        public String sessionId;//二次竞价会话id
        public String sourceSessionId;//源平台竞价会话id
        public String adPosId;//源平台广告位id
        public String adPositionId;//主广告位id
        public int adPosType;
        public double ecpm;
        public String sourceType;
        public boolean isShowed;
        public long requestTime;

        public BidRecordBean() {
        }

        public BidRecordBean(String sessionId, String sourceSessionId, String adPosId, String adPositionId, int adPosType, double ecpm, String sourceType, boolean isShowed, long requestTime) {
            this.sessionId = sessionId;
            this.sourceSessionId = sourceSessionId;
            this.adPosId = adPosId;
            this.adPositionId = adPositionId;
            this.adPosType = adPosType;
            this.ecpm = ecpm;
            this.sourceType = sourceType;
            this.isShowed = isShowed;
            this.requestTime = requestTime;
        }
    }

    /**
     * The holder class is initialized on first call, so the constructor's MMKV read runs once,
     * lazily, under the JVM's class-initialization lock.
     */
    public static BidRecordManager getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final BidRecordManager instance = new BidRecordManager();
    }

    private BidRecordManager() {
        // An empty or missing value leaves the map empty; the TypeReference keeps keys as Integer
        // so later lookups by int match.
        String value = store.decodeString(cacheKey, "");
        if (!TextUtils.isEmpty(value)) {
            StringDecoder.decode("");
            Map<Integer, BidRecordBean> bidRecords = JSON.parseObject(value, new TypeReference<Map<Integer, BidRecordBean>>() {
            });
            // Loaded records are not checked for expiry here; that happens on the next read or
            // load for the same position type.
            if (bidRecords != null && !bidRecords.isEmpty()) {
                this.bidRecords.putAll(bidRecords);
            }
        }
    }
}
