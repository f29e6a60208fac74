/*
 * Keeps at most one preload per ad product id in flight, caps concurrent loads at five and queues
 * the rest. load checks for a cached, unexpired loader and then for an in-flight request with the
 * same id before it builds an AdWorker, whose AdCacheListener gets this manager and the id. The
 * static helpers act on the shared singleton state: removeActiveRequest frees a slot for an id,
 * and loadNextPending then starts one queued request. The read-write lock guards iteration and
 * mutation of activeRequests, which is a plain HashSet.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * description ：预加载管理类
 */
public class AdPreloadManager {

    private static final String cacheTag = StringDecoder.decode("");
    /**
     * Static, so setExpiryMinutes on any instance changes it for all of them;
     * refreshExpiredLoaders also uses it as the minimum gap between passes.
     */
    private static long expiryMillis = TimeUnit.MINUTES.toMillis(45);
    /**
     * Keyed by ad product id; load skips an id whose loader is present and not expired.
     */
    ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    /**
     * For each product id, the millisecond timestamp that isExpired measures age from.
     */
    ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    /**
     * Starts at zero, so the first refreshExpiredLoaders call always passes the interval test.
     */
    private volatile long lastCheckTime;
    /**
     * Its size is compared with the cap of five, so an entry must be removed through
     * removeActiveRequest before its slot counts as free.
     */
    private volatile Set<SceneAdRequest> activeRequests = new HashSet<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Holds requests turned away by the cap; loadNextPending drains it one request per call.
     */
    private Queue<SceneAdRequest> pendingRequests = new LinkedBlockingQueue<>();
    private static volatile AdPreloadManager instance;

    private AdPreloadManager() {

    }

    /**
     * Lazy creation is checked twice around the class lock, so concurrent first calls build only
     * one instance.
     */
    public static AdPreloadManager getInstance() {
        if (instance == null) {
            synchronized (AdPreloadManager.class) {
                if (instance == null) {
                    instance = new AdPreloadManager();
                }
            }
        }
        return instance;
    }

    private boolean isExpired(String str) {
        Long l = loadTimes.get(str);
        // A missing timestamp counts as expired. With the default 45 minutes (2,700,000 ms), an
        // entry stamped exactly 2,700,000 ms ago is expired because the test uses >=.
        return l == null || System.currentTimeMillis() - l >= expiryMillis;
    }

    public void load(Activity activity, SceneAdRequest sceneAdRequest) {
        // Without an application context nothing is built and nothing is queued.
        if (activity == null || activity.getApplicationContext() == null) {
            StringDecoder.decode("");
            return;
        }
        String adProductId = sceneAdRequest.getAdProductId();
        //是否已经有过缓存，且未过期
        if (loaders.get(adProductId) != null && !isExpired(adProductId)) {
            StringDecoder.decode("");
            return;
        }
        //是否已经发起过加载请求
        lock.readLock().lock();
        boolean contains = false;
        try {
            // Requests match by ad product id, not by object identity, so two distinct request
            // objects for the same id count as duplicates.
            for (SceneAdRequest req : activeRequests) {
                if (req.getAdProductId().equals(sceneAdRequest.getAdProductId())) {
                    contains = true;
                    break;
                }
            }
        } finally {
            lock.readLock().unlock();
        }

        if (contains) {
            StringDecoder.decode("");
            return;
        }
        // While five requests are in flight, a sixth is queued rather than dropped.
        if (activeRequests.size() >= 5) {
            pendingRequests.add(sceneAdRequest);
            StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");
        AdWorkerParams workerParams = new AdWorkerParams();
        workerParams.setUseCache(true);
        workerParams.setForceCache(false);
        AdWorker adWorker = new AdWorker(activity, sceneAdRequest, workerParams);
        adWorker.setAdListener(new AdCacheListener(this, adWorker, adProductId));
        // 增加预加载数量
        lock.writeLock().lock();
        try {
            // The request is registered before load() starts, so a later call for the same id is
            // turned away by the check above.
            activeRequests.add(sceneAdRequest);
        } finally {
            lock.writeLock().unlock();
        }
        adWorker.load();
    }

    public void setExpiryMinutes(int i) {
        expiryMillis = TimeUnit.MINUTES.toMillis(i);
    }

    // When idle and the check interval has passed, reloads every missing or expired cached ad
    static void refreshExpiredLoaders(AdPreloadManager manager) {
        long currentTimeMillis = System.currentTimeMillis();
        // The pass runs only when nothing is in flight or queued and at least one expiry interval
        // has passed since the last pass.
        if (currentTimeMillis - manager.lastCheckTime >= expiryMillis
                && manager.activeRequests.size() == 0 && manager.pendingRequests.size() == 0) {
            StringDecoder.decode("");
            manager.lastCheckTime = currentTimeMillis;
            for (String adProductId : manager.loaders.keySet()) {
                if (manager.loaders.get(adProductId) != null && !manager.isExpired(adProductId)) {
                    continue;
                }
                Activity activity = AdCoreManager.getTopActivity();
                if (activity != null) {
                    // An id whose loader is null is skipped, because the request to reload comes
                    // from the existing loader.
                    AdLoader loader = manager.loaders.get(adProductId);
                    if (loader != null) {
                        // Each reload goes through load, so the five-request cap and the queueing
                        // still apply.
                        manager.load(activity, loader.getSceneAdRequest());
                    }
                }
            }
        }
    }

    // Drops all in-flight requests for the given ad product id
    static void removeActiveRequest(AdPreloadManager manager, String adProductId) {
        manager.lock.writeLock().lock();
        try {
            // Matches are collected first and removed afterwards, because removing from a HashSet
            // during a for-each over it throws ConcurrentModificationException.
            ArrayList<SceneAdRequest> finished = new ArrayList<>();
            for (SceneAdRequest request : manager.activeRequests) {
                if (request.getAdProductId().equals(adProductId)) {
                    finished.add(request);
                }
            }
            manager.activeRequests.removeAll(finished);
        } finally {
            manager.lock.writeLock().unlock();
        }
    }

    // Starts loading the next queued request, if any
    static void loadNextPending(AdPreloadManager manager) {
        Activity activity = AdCoreManager.getTopActivity();
        if (activity != null) {
            // The request is polled before the check, so one with an empty product id is
            // discarded, not requeued. With no top activity the queue is left as it is.
            SceneAdRequest request = manager.pendingRequests.poll();
            if (request != null && !TextUtils.isEmpty(request.getAdProductId())) {
                manager.load(activity, request);
            }
        }
    }
}
