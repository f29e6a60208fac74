/*
 * Drives ad preloading through one shared instance. startPreLoad asks AdConfigManager for a
 * preload config with a PreLoadRequestListener built on this instance, and handleConfig walks the
 * returned position list. It starts at most loadQueueSize loads up front, then starts the next
 * position each time a load reports success or failure. A set of in-flight cache keys, guarded by
 * a read-write lock, lets the preload and push paths skip any key already marked as loading. When
 * no pending configs remain and auto push is on, control passes to HighEcpmPositionLoader;
 * pushFromCache and fillHighEcpmFromCache refill single positions through cache AdWorker copies.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdConfigManager;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.BaseAdCache;
import com.xm.ark.adcore.ad.loader.cache.SharePoolCache;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.AdSpec;
import com.xm.ark.base.common.ad.SceneAdRequest;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PreLoadManager {
    private static final String logTag = StringDecoder.decode("");
    // 已发起预加载的 key 集合
    private final Set<String> loadingKeys = new HashSet<>();
    // 待处理的广告位配置
    private final List<PreLoadBean.AdConfigBean> pendingConfigs = new CopyOnWriteArrayList<>();
    /**
     * Guards loadingKeys, which is a plain HashSet: reads share the read lock, and every add or
     * remove takes the write lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Set by pushCacheWhenEmpty so that only the caller that flips it from false to true starts
     * refreshAndLoad.
     */
    private final AtomicBoolean autoPushing = new AtomicBoolean(false);
    // 预加载是否正在执行（CAS 防并发）
    final AtomicBoolean preLoading = new AtomicBoolean(false);
    /**
     * Caps how many positions handleConfig starts at once; it stays 3 until a config supplies
     * adLoadQueueSize, and it is also the count passed to refreshAndLoad.
     */
    private int loadQueueSize = 3;

    public static PreLoadManager getInstance() {
        return SingletonHolder.instance;
    }

    private boolean isLoading(String key) {
        lock.readLock().lock();
        try {
            return loadingKeys.contains(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    private void markLoading(String key) {
        lock.writeLock().lock();
        try {
            loadingKeys.add(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Static and package-visible so callers holding an instance can clear a key; both load
     * listeners below call it with PreLoadManager.this before doing anything else.
     */
    static void unmarkLoading(PreLoadManager preLoadManager, String key) {
        preLoadManager.lock.writeLock().lock();
        try {
            preLoadManager.loadingKeys.remove(key);
        } finally {
            preLoadManager.lock.writeLock().unlock();
        }
    }

    private void preLoadPosition(List<PreLoadBean.AdConfigBean> posList, PreLoadBean.AdConfigBean adConfig, boolean autoPushWhenEmpty) {
        String positionId = adConfig.adPosId;
        String vAdPositionId = adConfig.vAdPosId;
        // The virtual position id wins as the cache key when present, so two configs sharing a
        // vAdPosId are treated as one load.
        String cacheKey = TextUtils.isEmpty(vAdPositionId) ? positionId : vAdPositionId;
        // A position that already has a cached loader is dropped from the list, and the next head
        // is tried at once, so one skipped entry does not use up a queue slot.
        if (BaseAdCache.getHelper().hasLoader(cacheKey)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            posList.remove(adConfig);
            preLoadRemaining(posList, autoPushWhenEmpty);
            return;
        }
        // Same skip for a key already marked in flight, whether it was marked by this path or by
        // pushFromCache.
        if (isLoading(cacheKey)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            posList.remove(adConfig);
            preLoadRemaining(posList, autoPushWhenEmpty);
            return;
        }
        // The key is marked before the AdWorker is built; the listeners below must unmark it on
        // both outcomes, or later preloads and pushes for this key would be skipped.
        markLoading(cacheKey);
        SceneAdRequest scenAdRequest = new SceneAdRequest(positionId);
        // Effectively final copy of cacheKey so the anonymous listener can capture it.
        String key = cacheKey;
        AdWorker adWorker = new AdWorker(AdCoreManager.getApp(),
                scenAdRequest,
                new AdWorkerParams(),
                new AdEventListener() {
                    @Override
                    public void onAdFailed(String msg) {
                        super.onAdFailed(msg);
                        unmarkLoading(PreLoadManager.this, key);
                        pendingConfigs.remove(adConfig);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        pendingConfigs.size();
                        StringDecoder.decode("");
                        pendingConfigs.toString();
                        // Completion frees one slot, so the next head of the shared posList is
                        // started; together with the pushCacheWhenEmpty call this keeps the chain
                        // going until both lists drain.
                        preLoadRemaining(posList, autoPushWhenEmpty);
                        pushCacheWhenEmpty(autoPushWhenEmpty);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        unmarkLoading(PreLoadManager.this, key);
                        pendingConfigs.remove(adConfig);

                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        pendingConfigs.size();
                        StringDecoder.decode("");
                        pendingConfigs.toString();
                        preLoadRemaining(posList, autoPushWhenEmpty);
                        pushCacheWhenEmpty(autoPushWhenEmpty);
                    }
                });

        // Virtual-position configs fill the vAdPosId cache, and the rest fill the normal push
        // cache.
        if (!TextUtils.isEmpty(vAdPositionId)) {
            adWorker.loadFillVADPosIdCacheForStartPreLoad();
        } else {
            adWorker.loadPushCacheForStartPreLoad();
        }
        // The config moves from the remaining list to pendingConfigs; the listeners take it out of
        // pendingConfigs when its load finishes.
        posList.remove(adConfig);
        pendingConfigs.add(adConfig);
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        pendingConfigs.size();
        StringDecoder.decode("");
        pendingConfigs.toString();
    }

    /**
     * Starts only the head entry; preLoadPosition removes that entry itself, so repeated calls
     * advance through the list.
     */
    private void preLoadRemaining(List<PreLoadBean.AdConfigBean> posList,
                                  boolean autoPushWhenEmpty) {
        if (!posList.isEmpty()) {
            preLoadPosition(posList, posList.get(0), autoPushWhenEmpty);
        }
    }

    private void pushCacheWhenEmpty(boolean autoPushWhenEmpty) {
        // Only fires once nothing is pending. For example, with three loads in flight the first
        // two completions find pendingConfigs non-empty, and only the third can trigger the
        // refresh.
        if (autoPushWhenEmpty && pendingConfigs.isEmpty()) {
            if (autoPushing.compareAndSet(false, true)) {
                StringDecoder.decode("");
                HighEcpmPositionLoader.getInstance().refreshAndLoad(loadQueueSize);
            }
        } else if (!autoPushWhenEmpty) {
            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");

        }
    }

    public void startPreLoad() {
        if (preLoading.compareAndSet(false, true)) {
            AdConfigManager.getInstance(AdCoreManager.getApp())
                    .fetchPreLoadConfig(new PreLoadRequestListener(this, true));
        } else {
            StringDecoder.decode("");
        }
    }

    final void handleConfig(PreLoadBean bean,
                            boolean autoPushWhenEmpty) {
        if (!AdCoreManager.isInitialized()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }

        // The config overrides the queue size; a value of zero or below makes sz non-positive, so
        // no load starts and pushCacheWhenEmpty is not reached.
        loadQueueSize = bean.adLoadQueueSize;
        StringDecoder.decode("");
        // posList is the bean's own list; preLoadPosition and the listeners remove entries from it
        // in place.
        List<PreLoadBean.AdConfigBean> posList = bean.positionList;
        StringDecoder.decode("");
        posList.toString();

        if (posList.isEmpty()) {
            StringDecoder.decode("");
            pushCacheWhenEmpty(autoPushWhenEmpty);
            return;
        }

        // With five positions and a queue size of 3, three loads start here, and the last two
        // start one by one as earlier loads complete.
        int sz = Math.min(posList.size(), loadQueueSize);
        for (
                int i = 0;
                i < sz;
                i++) {
            // Skipped entries are removed recursively inside preLoadPosition, so the list can
            // empty before sz iterations.
            if (posList.isEmpty()) {
                break;
            }
            preLoadPosition(posList, posList.get(0), autoPushWhenEmpty);
        }
    }

    void fillHighEcpmFromCache(AdWorker adWorker) {
        if (adWorker == null) {
            return;
        }

        PositionConfigBean positionConfigBean = AdConfigCache.loadPositionConfig(adWorker.getPosition());
        // Runs only when the position config exists and allows auto bidding while the cache is
        // non-empty.
        if (positionConfigBean != null && positionConfigBean.isCacheNotEmptyAutoBidding()) {
            AdLoader adLoader = null;
            // The shared pool is tried first by ad code key, position and vAdPosId; the cast
            // requires the configured cache strategy to be a SharePoolCache.
            AdLoader adLoaderExt = ((SharePoolCache) BaseAdCache.getCacheStrategy()).loadAd(
                    adWorker.getAdCodeSharePoolCacheKey(),
                    adWorker.getPosition(),
                    adWorker.getVAdPosId());
            if (adLoaderExt != null) {
                //查看是否是共用缓存池逻辑
                StringDecoder.decode("");
                adLoader = adLoaderExt;
            } else {
                StringDecoder.decode("");
                // Falls back to the position's own unshared cache when the shared pool has
                // nothing.
                adLoaderExt = BaseAdCache.getHelper().loadAdUnshared(adWorker.getNormalCacheKey());
                if (adLoaderExt != null) {
                    //共用缓存池没有或者单独缓存获取到的逻辑
                    StringDecoder.decode("");
                    adLoader = adLoaderExt;
                } else {
                    StringDecoder.decode("");
                }
            }
            if (adLoader == null) {
                return;
            }

            StringDecoder.decode("");
            StringDecoder.decode("");
            adLoader.getSource().getSourceType();
            StringDecoder.decode("");
            adLoader.getPositionId();
            StringDecoder.decode("");
            adLoader.getEcpm();
            AdWorker adWorkerEx = AdWorker.newCacheAdWorker(adWorker);
            // Maps the cached loader into an AdSpec (position id as name, source type as ad id,
            // eCPM as ratio, priority as url, cache time as timestamp) for a cache copy of the
            // worker to fill from.
            AdSpec adSource = new AdSpec();
            adSource.setName(adLoader.getPositionId());
            adSource.setAdId(adLoader.getSource().getSourceType());
            adSource.setRatio(adLoader.getEcpm());
            adSource.setUrl(adLoader.getStatisticsAdBean().getPriority());
            adSource.setTimestamp(adLoader.getCacheTime());
            adWorkerEx.loadFillHighEcpm(adSource);
        }
    }

    public boolean isAutoPushing() {
        return autoPushing.get();
    }

    void pushFromCache(BaseAdLoaderGroup group, boolean isAutoPush) {
        if (group == null) {
            StringDecoder.decode("");
            return;
        }

        String adCodeKey = group.adCodeKey;
        String cacheKey = group.cacheKey;
        // Auto pushes are filtered by the position config: a config that disallows cache-empty
        // auto push, or a group whose chain is invalid, ends the call, while a missing config lets
        // the push proceed.
        if (isAutoPush) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            PositionConfigBean positionConfigBean = AdConfigCache.loadPositionConfig(adCodeKey);
            if (positionConfigBean != null) {
                if (!positionConfigBean.isCacheEmptyAutoPush()) {//如果不支持自动填充策略直接过滤
                    return;
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (!group.isChainValid()) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    return;
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }


        // Shares loadingKeys with the preload path, so a position already being preloaded under
        // the same cache key is not pushed again here.
        if (isLoading(cacheKey)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }

        markLoading(cacheKey);

        StringDecoder.decode("");
        StringDecoder.decode("");
        AdWorker adWorker = group.adWorker;
        // Loads through a cache copy of the group's worker; its listener only clears the key, with
        // no chaining to other positions.
        AdWorker adWorkerEx = AdWorker.newCacheAdWorker(adWorker);
        adWorkerEx.setAdListener(new AdEventListener() {
            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                unmarkLoading(PreLoadManager.this, cacheKey);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                unmarkLoading(PreLoadManager.this, cacheKey);
            }

        });


        // Four load variants are chosen by whether the worker uses vAdPosId request mode and
        // whether this is an auto push.
        if (adWorker.isVAdPosIdRequestMode()) {
            if (isAutoPush) {
                adWorkerEx.loadFillVADPosIdCacheEmptyAutoPush();
            } else {
                adWorkerEx.loadFillVADPosIdCache();

            }
        } else {
            if (isAutoPush) {
                adWorkerEx.loadPushCacheCheckCacheEmptyAutoPush();
            } else {
                adWorkerEx.loadPushCache();

            }
        }
    }

    /**
     * 单例对象持有者，使用懒加载方式保证线程安全
     */
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes this holder class.
         */
        private static final PreLoadManager instance = new PreLoadManager();
    }

}
