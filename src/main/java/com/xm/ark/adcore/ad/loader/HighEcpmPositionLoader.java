/*
 * Keeps a pool of high-eCPM ad positions filled from a remote config of success-pool and
 * error-pool items, falling back to a locally cached copy. Every entry point first obtains the
 * item list (fetchConfig reuses the cache while it is fresh; loadPositionItem always asks the
 * network), then either loads one matching item directly or queues the whole list and drains it
 * through tryLoadItem. Each AdWorker callback clears the position's loading mark and may schedule
 * a delayed retry, which re-enters through requestPosition. Shared state is the pending queue, the
 * lock-guarded set of positions being loaded, per-position retry counts and the set of positions
 * with a retry already posted.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdConfigManager;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.BaseAdCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StatisticsReporter;
import unnamed.StringBuilderHelper;

public final class HighEcpmPositionLoader {
    private static final String LOG_TAG = StringDecoder.o00oo00O("");
    /**
     * Stamped at the start of every config request and handed to each AdWorker load together with
     * lastFetchTime.
     */
    private long lastRequestTime;
    /**
     * Stamped whenever a config list is obtained, whether from the network, from the cache or
     * after a network failure.
     */
    long lastFetchTime;
    /**
     * Set only on a network success; it starts at 0, so the first fetchConfig call always goes to
     * the network, and a failed fetch leaves it unchanged.
     */
    long configFetchTime;
    /**
     * Queue drained from the head by tryLoadItem; refreshAndLoad replaces it with each freshly
     * built list.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();
    /**
     * Keyed by the position type string, not the ad pool id, and guarded by stateLock.
     */
    private final Set<String> loadingPositionIds = new HashSet<>();
    /**
     * Number of retries already run per position type; only ever written upward here, so each
     * later retry waits a little longer.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * Synchronized because the delayed retry task removes entries on the UI thread while
     * scheduleRetry adds them from callbacks.
     */
    private final Set<String> scheduledPositionIds = Collections.synchronizedSet(new HashSet<>());
    private final ReadWriteLock stateLock = new ReentrantReadWriteLock();

    public static HighEcpmPositionLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 加载单个高价坑位的填充。自动读取配置，如果该坑位不存在，则不执行。（单次加载）
     *
     * @param positionId 高价坑位id
     */
    public void requestPosition(String positionId) {
        // Single loads only run while the preload manager reports auto-pushing; this also stops
        // retries that re-enter here.
        if (!PreLoadManager.getInstance().isAutoPushing()) {
            return;
        }

        StringDecoder.o00oo00O("");
        fetchConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    StringDecoder.o00oo00O("");
                    StringDecoder.o00oo00O("");
                    StringDecoder.o00oo00O("");
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    // Matches the id against the item's position type rendered as a string; only
                    // the first match is loaded.
                    if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                        loadItem(item);
                        return;
                    }
                }
                StringDecoder.o00oo00O("");
                StringDecoder.o00oo00O("");
                StringDecoder.o00oo00O("");
            }

            @Override
            public void onFail(String message) {
                StringDecoder.o00oo00O("");
                StringDecoder.o00oo00O("");
            }
        });
    }

    /**
     * 刷新配置，并按配置重新填充（优先队列）（单次加载）
     *
     * @param count 加载个数，可以多次调用
     */
    public void refreshAndLoad(int count) {
        StringDecoder.o00oo00O("");
        fetchConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                // The list from collectItems is a fresh ArrayList, so loadPending can remove from
                // it without touching the config bean.
                pendingItems = items;
                loadPending(count);
            }

            @Override
            public void onFail(String message) {
                // nothing to load without a config
            }
        });
    }

    /**
     * Same lookup as requestPosition, but with no auto-push check and with the config always
     * fetched from the network instead of the 12-hour cache.
     */
    public void loadPositionItem(String positionId) {
        StringDecoder.o00oo00O("");
        ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener = new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    StringDecoder.o00oo00O("");
                    StringDecoder.o00oo00O("");
                    StringDecoder.o00oo00O("");
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                        loadItem(item);
                        return;
                    }
                }
                StringDecoder.o00oo00O("");
                StringDecoder.o00oo00O("");
                StringDecoder.o00oo00O("");
            }

            @Override
            public void onFail(String message) {
                // nothing to load without a config
            }
        };
        lastRequestTime = System.currentTimeMillis();
        // Read before the request so a network failure can still fall back to the last saved
        // config.
        HighEcpmPositionConfigBean cachedBean = AdConfigCache.loadHighEcpmPositionConfig();
        AdConfigManager.getInstance(AdCoreManager.getApp()).fetchHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean configBean) {
                configFetchTime = System.currentTimeMillis();
                lastFetchTime = System.currentTimeMillis();
                // The listener runs before the new config is saved, so a failure inside it leaves
                // the cache holding the previous config.
                listener.onSuccess(collectItems(configBean));

                AdConfigCache.saveHighEcpmPositionConfig(configBean);
            }

            @Override
            public void onFail(String message) {
                lastFetchTime = System.currentTimeMillis();

                StatisticsAdBean statisticsBean = new StatisticsAdBean();
                statisticsBean.adKey = StringDecoder.o00oo00O("");
                statisticsBean.errorMessage = message;
                StatisticsReporter.report(statisticsBean);

                // With a cached copy the failure is hidden from the listener; only with no cache
                // does it see onFail.
                if (cachedBean != null) {
                    listener.onSuccess(collectItems(cachedBean));
                } else {
                    listener.onFail(message);
                }
            }
        });
    }

    private void fetchConfig(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        lastRequestTime = System.currentTimeMillis();
        // A null cache forces a network request even inside the freshness window.
        HighEcpmPositionConfigBean cachedBean = AdConfigCache.loadHighEcpmPositionConfig();
        // the cached config is used for up to 12 hours
        if (System.currentTimeMillis() - configFetchTime > 43200000L || cachedBean == null) {
            AdConfigManager.getInstance(AdCoreManager.getApp()).fetchHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean configBean) {
                    configFetchTime = System.currentTimeMillis();
                    lastFetchTime = System.currentTimeMillis();
                    listener.onSuccess(collectItems(configBean));

                    AdConfigCache.saveHighEcpmPositionConfig(configBean);
                }

                @Override
                public void onFail(String message) {
                    lastFetchTime = System.currentTimeMillis();

                    StatisticsAdBean statisticsBean = new StatisticsAdBean();
                    statisticsBean.adKey = StringDecoder.o00oo00O("");
                    statisticsBean.errorMessage = message;
                    StatisticsReporter.report(statisticsBean);

                    if (cachedBean != null) {
                        listener.onSuccess(collectItems(cachedBean));
                    } else {
                        listener.onFail(message);
                    }
                }
            });
        } else {
            lastFetchTime = System.currentTimeMillis();
            listener.onSuccess(collectItems(cachedBean));
        }
    }

    /**
     * Joins success-pool items first and error-pool items after, so the queue tries success
     * entries first; null or empty lists are skipped and configBean itself must be non-null.
     */
    final List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean configBean) {
        ArrayList<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> hardCodePositions = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems = configBean.successPoolConfigs;
        if (successItems != null && !successItems.isEmpty()) {
            hardCodePositions.addAll(successItems);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorItems = configBean.errorPoolConfigs;
        if (errorItems != null && !errorItems.isEmpty()) {
            hardCodePositions.addAll(errorItems);
        }
        return hardCodePositions;
    }

    /**
     * Example: 5 pending items, 2 already cached and count 10 leave 3 items, so count drops to 3
     * and three loads are started.
     */
    private void loadPending(int count) {
        if (pendingItems == null || pendingItems.isEmpty()) {
            StringDecoder.o00oo00O("");
            return;
        }

        ArrayList<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> loadedList =
                new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : pendingItems) {
            // Items whose position type already has a cached ad are dropped before any load
            // starts.
            if (((AdLoaderCache) BaseAdCache.getManager()).containsKey(String.valueOf(item.getAdPositionType()))) {
                loadedList.add(item);
            }
        }
        pendingItems.removeAll(loadedList);

        if (pendingItems.isEmpty()) {
            StringDecoder.o00oo00O("");
            return;
        }

        if (pendingItems.size() < count) {
            count = pendingItems.size();
        }

        // Each tryLoadItem removes the item it handles, so reading index 0 on every pass walks the
        // queue in order.
        for (int i = 0; i < count; i++) {
            if (pendingItems.isEmpty()) {
                return;
            }

            tryLoadItem(pendingItems.get(0));
        }
    }

    private void loadFirstPending() {
        if (!pendingItems.isEmpty()) {
            tryLoadItem(pendingItems.get(0));
        }
    }

    /**
     * Starts one queued item; its success or failure starts the next head of the queue, so loads
     * chain one after another beyond the count loadPending started.
     */
    private void tryLoadItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        final String positionType = String.valueOf(item.getAdPositionType());
        final String positionId = item.getAdPoolId();

        // A position already being loaded is dropped from the queue and the next item is tried
        // straight away.
        if (isLoading(positionType)) {
            StringDecoder.o00oo00O("");
            StringDecoder.o00oo00O("");
            pendingItems.remove(item);
            loadFirstPending();
            return;
        }

        final SceneAdRequest adRequest = new SceneAdRequest(positionId);
        AdWorker worker = new AdWorker(AdCoreManager.getApp(), adRequest, new AdWorkerParams(), new AdEventListener() {
            @Override
            public void onAdFailed(String message) {
                StringBuilderHelper.log("", "", "");
                // The next item is started before this position's loading mark is cleared.
                loadFirstPending();
                removeLoading(positionType);
                ArrayList<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                // A failed item is retried only if it carries at least one ad or bid config;
                // otherwise a retry could never fill it.
                boolean loadChain = (adConfig != null && !adConfig.isEmpty()) ||
                        (bidConfigs != null && !bidConfigs.isEmpty());
                if (loadChain) {
                    scheduleRetry(HighEcpmPositionLoader.this, positionType);
                }
            }

            @Override
            public void onAdLoaded() {
                StringBuilderHelper.log("", "", "");
                loadFirstPending();
                removeLoading(positionType);
                // Success also schedules a retry; scheduleRetry returns early once the position is
                // in the ad cache.
                scheduleRetry(HighEcpmPositionLoader.this, positionType);
            }
        });
        StringDecoder.o00oo00O("");
        StringDecoder.o00oo00O("");
        worker.setAdWorkerLog(StringDecoder.o00oo00O("") + positionId);
        worker.loadFillHighEcpmPool(item, lastRequestTime, lastFetchTime);
        // The item leaves the queue and is marked loading only after the worker load has been
        // started.
        pendingItems.remove(item);
        addLoading(positionType);
    }

    /**
     * Loads one item outside the queue: nothing is removed from pendingItems and neither callback
     * starts another item.
     */
    private void loadItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        final String positionType = String.valueOf(item.getAdPositionType());
        final String positionId = item.getAdPoolId();
        final SceneAdRequest adRequest = new SceneAdRequest(positionId);

        if (isLoading(positionType)) {
            StringDecoder.o00oo00O("");
            StringDecoder.o00oo00O("");
            return;
        }

        // Unlike tryLoadItem, this passes no worker params.
        AdWorker worker = new AdWorker(AdCoreManager.getApp(), adRequest, (AdWorkerParams) null, new AdEventListener() {
            @Override
            public void onAdFailed(String message) {
                StringDecoder.o00oo00O("");
                StringDecoder.o00oo00O("");
                removeLoading(positionType);
                // Failures are retried regardless of whether the item has ad or bid configs.
                scheduleRetry(HighEcpmPositionLoader.this, positionType);
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.o00oo00O("");
                StringDecoder.o00oo00O("");
                removeLoading(positionType);
                scheduleRetry(HighEcpmPositionLoader.this, positionType);
            }
        });
        StringDecoder.o00oo00O("");
        worker.loadFillHighEcpmPool(item, lastRequestTime, lastFetchTime);
        addLoading(positionType);
    }

    /**
     * The write lock makes the mark visible to isLoading calls from other threads; it guards only
     * loadingPositionIds.
     */
    private void addLoading(String positionId) {
        stateLock.writeLock().lock();
        try {
            loadingPositionIds.add(positionId);
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    private void removeLoading(String positionId) {
        stateLock.writeLock().lock();
        try {
            loadingPositionIds.remove(positionId);
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    private boolean isLoading(String positionId) {
        stateLock.readLock().lock();
        try {
            return loadingPositionIds.contains(positionId);
        } finally {
            stateLock.readLock().unlock();
        }
    }

    /**
     * Static with an explicit instance; the delayed task re-enters through requestPosition, so a
     * retry only runs while auto-pushing is on and the config still lists the position.
     */
    private static void scheduleRetry(HighEcpmPositionLoader client,
                                      String positionId) {
        // already cached: no retry needed
        if (((AdLoaderCache) BaseAdCache.getManager()).containsKey(positionId)) {
            return;
        }
        // At most one retry per position is pending at a time.
        if (client.scheduledPositionIds.contains(positionId)) {
            return;
        }
        if (!client.retryCounts.containsKey(positionId) || client.retryCounts.get(positionId) == null) {
            client.retryCounts.put(positionId, 0);
        }
        if (!client.retryCounts.containsKey(positionId) || client.retryCounts.get(positionId) == null) {
            client.retryCounts.put(positionId, 0);
        }
        // Read now, so the task stores this value plus one even if the count changed while it
        // waited.
        final int retryTime = client.retryCounts.get(positionId);
        int delayTime = HighEcpmPositionLoader.retryDelay(retryTime);
        StringDecoder.o00oo00O("");
        StringDecoder.o00oo00O("");
        ThreadUtils.runInUIThreadDelayed(() -> {
            client.scheduledPositionIds.remove(positionId);
            // Checked again because the ad may have been cached during the delay.
            if (((AdLoaderCache) BaseAdCache.getManager()).containsKey(positionId)) {
                return;
            }
            client.putRetryCount(positionId, retryTime + 1);
            client.requestPosition(positionId);
        }, delayTime);
        // Marked after posting; the scheduled set is synchronized because the task clears it on
        // the UI thread.
        client.scheduledPositionIds.add(positionId);
    }


    private void putRetryCount(String positionId, int retryCount) {
        retryCounts.put(positionId, retryCount);
    }

    // retry delay in milliseconds, growing logarithmically with the retry count
    public static int retryDelay(final int retry) {
        return (int) (1000 * (71.45003445257866 * Math.log(0.5615468709932208 * (34 + retry)) - 179.9974132387273));
    }

    /**
     * Holder class whose INSTANCE is created on the first getInstance call, with class
     * initialization making that creation thread-safe.
     */
    public static class SingletonHolder {
        private static final HighEcpmPositionLoader INSTANCE = new HighEcpmPositionLoader();
    }
}
