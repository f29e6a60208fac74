/*
 * Keeps an ordered, doubly linked chain of AdLoader objects for one ad request, running from
 * firstLoader to lastLoader, along with the request's worker, listener and cache keys. Subclasses
 * drive loading through startLoad and requestAd, and decide what to show through obtainLoader,
 * checkReady and showAd. setFirstLoader and prependLoader first remove a loader from the group
 * named as its parent before claiming it; appendLoader does not. Every change to the chain is
 * appended to trace, which isChainValid reports when it finds a loop.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.SharePoolCache;
import com.xm.ark.adcore.ad.loader.cache.BaseAdCache;
import com.xm.ark.adcore.ad.loader.cache.CacheBootstrap2;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsReporter;

/**
 * 分层加载组合与优先级调度模块
 */
public abstract class BaseAdLoaderGroup {

    /**
     * Head of the chain; null means the group is empty. The links run through each loader's next
     * and pre pointers, not through the loaders list.
     */
    protected AdLoader firstLoader;

    /**
     * Tail that appendLoader links onto; removeLoader and prependLoader move it when the tail
     * changes.
     */
    protected AdLoader lastLoader;

    /**
     * Kept apart from the linked chain. EcpmAdLoaderGroup.showAd reads its first element as a
     * cached rival to the head.
     */
    protected List<AdLoader> loaders;

    protected boolean paused;

    protected final AdWorker adWorker;

    /**
     * Taken from the request's position type and returned by getPriority.
     */
    protected final int priority; //优先级

    /**
     * Read once from AdConfigManager in the constructor, so later config changes do not reach an
     * existing group.
     */
    protected boolean shareEnabled; //分享配置

    protected boolean finished;

    /**
     * Set only when loadFromSharePool fills an empty chain from the shared pool. The path that
     * replaces a lower-ecpm head leaves it unchanged.
     */
    protected boolean usedShareCache;

    protected boolean cancelled;

    protected long startTime;

    public String groupName;

    protected final AdWorkerParams workerParams;

    /**
     * A StringBuffer, whose appends are synchronized. Nothing in this class clears it, so it
     * builds up the group's whole history of chain changes.
     */
    protected StringBuffer trace;
    public String logTag;

    //最终结果回调
    @Nullable
    protected IAdListener2 adListener;

    /**
     * Holds the request's session id. It keys the worker's success count and hasUploadUnit check.
     */
    protected String adUnitId;

    protected final Context context;

    /**
     * The request's source id, which fetchFromCache uses to select cached loaders.
     */
    protected final String adCodeKey;

    /**
     * The worker's cache key; loaders pushed out of the chain are stored back under it.
     */
    protected final String cacheKey;

    /**
     * When set, loadNextGroup does nothing, and clearAdListener also clears this parent's
     * listener.
     */
    protected BaseAdLoaderGroup parentGroup;

    /**
     * Copies all request data up front. getWorker() must return non-null, because the cache key
     * and log tag are read from it immediately.
     */
    public BaseAdLoaderGroup(AdRequestBean adRequestBean) {
        adWorker = adRequestBean.getWorker();
        adUnitId = adRequestBean.getSessionId();
        priority = adRequestBean.getPositionType();
        adCodeKey = adRequestBean.getSourceId();
        cacheKey = adWorker.getCacheKey();
        adListener = adRequestBean.getListener();
        workerParams = adRequestBean.getWorkerParams();
        context = adRequestBean.getContext();
        cancelled = false;
        logTag = adWorker.getAdWorkerLog() + StringDecoder.decode("");
        loaders = new ArrayList<>();
        shareEnabled = AdConfigManager.getInstance().isShareEnabled();
        trace = new StringBuffer();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * 设置首个要加载的AdLoader
     */
    public void setFirstLoader(AdLoader adLoader) {
        trace.append(StringDecoder.decode(""));
        firstLoader = adLoader;
        lastLoader = adLoader;
        // Both branches end the same way: the loader is removed from its current chain, made the
        // only head and tail here, and given this group as its parent. The only difference is
        // needDisconnect: a loader with no parent group is disconnected, one moving from another
        // group is not.
        BaseAdLoaderGroup prev = adLoader.getParentAdLoaderStratifyGroup();
        if (prev != null) {
            recordAndRemove(adLoader, false);
            // Head and tail are set again because removeLoader may have moved them if the loader
            // was already in this chain. Loaders previously chained here can no longer be reached
            // from this group.
            firstLoader = adLoader;
            lastLoader = adLoader;
            adLoader.setParentAdLoaderStratifyGroup(this);
        } else {
            trace.append(StringDecoder.decode(""));
            recordAndRemove(adLoader, true);
            firstLoader = adLoader;
            lastLoader = adLoader;
            //设置新的parent
            adLoader.setParentAdLoaderStratifyGroup(this);
        }
    }

    /**
     * 是否无加载器
     */
    protected boolean isEmpty() {
        if (firstLoader == null) {
            return true;
        }
        return false;
    }

    /**
     * 查找AdLoader的所在位置
     */
    protected int indexOf(AdLoader adLoader) {
        // Counts steps from the head, comparing by identity; the head is at position 0.
        if (firstLoader == null) {
            return -1;
        }
        AdLoader cur = firstLoader;
        int index = 0;
        do {
            if (cur == adLoader) {
                return index;
            }
            cur = cur.getNextLoader();
            index++;

        } while (cur != null);
        return index;
    }

    /**
     * 获取缓存
     *
     * @param needDel 有缓存，是否需要从缓存剔除
     */
    protected AdLoader getCachedLoader(boolean needDel) {
        // Delegates to the worker's cache; needDel true also takes the returned loader out of that
        // cache.
        return adWorker.autoGetCache(needDel);
    }


    public boolean isFinished() {
        return finished;
    }


    public boolean isUsedShareCache() {
        return this.usedShareCache;
    }

    /**
     * 加载开始时间
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * 从缓存中选取可用的Loader
     */
    protected AdLoader fetchFromCache(AdLoader first, boolean needDel) {
        // Asks AdLoaderSelector for the best cached loader under adCodeKey, measured against
        // first. needDel is passed straight through, and the last flag is always false here.
        AdLoader cached = AdLoaderSelector.selectBestCachedLoader(adCodeKey, adWorker, first, needDel, false);
        if (System.currentTimeMillis() < 1024 * 64 * 1024) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cached;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Walks the chain once with a visited set. It returns false only when a loader reports
     * isParentHasProcess false. A loader seen twice means the next pointers form a loop: the
     * position ids from the head up to that loader go into trace, the loop is cut, the trace is
     * sent as a raw statistics event, and the method still returns true.
     */
    public boolean isChainValid() {
        AdLoader cur = firstLoader;
        HashSet<AdLoader> visited = new HashSet<>();
        while (cur != null) {
            if (!cur.isParentHasProcess()) {
                return false;
            }
            if (visited.contains(cur)) {
                trace.append(StringDecoder.decode(""));
                AdLoader loderTmp = firstLoader;
                do {
                    trace.append(loderTmp.getPositionId());
                    trace.append(StringDecoder.decode(""));
                    if (loderTmp == cur) {
                        break;
                    }
                    loderTmp = loderTmp.getNextLoader();
                } while (loderTmp != null);
                trace.append(StringDecoder.decode(""));
                // If the repeated loader has a pre loader, that loader's next pointer is cleared,
                // so the chain ends there from now on.
                AdLoader last = cur.getPreLoader();
                if (last != null) {
                    last.setNextLoader(null);
                }

                String traceText = trace.toString();
                String eventKey = StatisticsReporter.defaultEvent;
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.decode(""), 1);
                    object.put(StringDecoder.decode(""), traceText);
                    // If building the JSON fails, the report is skipped, but the chain has already
                    // been cut.
                    StatisticsReporter.reportRawEvent(StringDecoder.decode(""), object);
                } catch (JSONException e) {
                }
                if (System.currentTimeMillis() < 1024 * 64 * 1024) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
            visited.add(cur);
            cur = cur.getNextLoader();
        }
        return true;
    }

    /**
     * 加载成功回调
     */
    protected void onLoadSucceeded(AdLoader adLoader) {
        // Counts one success on the worker, keyed by session id.
        adWorker.addAdLoadedSuccessCount(adUnitId);
    }

    /**
     * 获取一个可用的Loader
     */
    public AdLoader fetchLoader() {
        // Always takes the chosen loader out of the cache, unlike checkReady and showAd in
        // EcpmAdLoaderGroup, which pass false.
        AdLoader adLoader = obtainLoader(true);
        return adLoader;
    }

    /**
     * The cacheKey parameter hides the field of the same name, so whatever key the caller passes
     * is used.
     */
    public void cacheLoader(String cacheKey, AdLoader adLoader) {

        adWorker.autoPutCache(cacheKey, adLoader);
    }

    public abstract void startLoad();

    /**
     * 加载下一个广告
     */
    protected abstract void requestAd();

    /**
     * 加载下一个组
     */
    protected void loadNextGroup() {
        // Only a top-level group requests anything: nothing happens when a parent is set, or when
        // the chain fails isChainValid.
        if (parentGroup != null) {

        } else if (isChainValid()) {
            StringDecoder.decode("");
            requestAd();
        }
    }

    public abstract boolean checkReady();

    /**
     * 获取一个可用的Loader
     *
     * @param needDel 是否需要从缓存中删除已取走的Loader
     */
    public abstract AdLoader obtainLoader(boolean needDel);

    /**
     * Writes the loader's position id and weight to trace before removing it, so the trace shows
     * what left the chain.
     */
    public void recordAndRemove(AdLoader adLoader, boolean needDisconnect) {
        trace.append(StringDecoder.decode("")).append(adLoader.getPositionId()).append(StringDecoder.decode("")).append(adLoader.getWeightL()).append(StringDecoder.decode(""));
        removeLoader(adLoader, needDisconnect);
    }

    /**
     * 从缓存中拿广告 有配置 并且是普通池。
     */
    protected boolean loadFromSharePool(AdLoader first) {
        // Returns true only when the chain was changed from the shared pool. loadAd supplies a
        // candidate. If the candidate belongs to this same worker nothing changes; otherwise
        // loadAdCached is called, and its result is what enters the chain.
        AdWorker adWorker = this.adWorker;
        if (adWorker == null) {
            return false;
        }
        //广告位id 是否是普通池
        boolean hasEnableShare = adWorker.isNormalMode();
        if (!hasEnableShare) {
            StringDecoder.decode("");
            return false;
        }
        //共享池缓存
        CacheBootstrap2 cache = BaseAdCache.getCacheStrategy();
        // The cast requires the cache strategy to be a SharePoolCache; any other strategy throws
        // ClassCastException.
        AdLoader loader = ((SharePoolCache) cache).loadAd(adWorker.getAdCodeSharePoolCacheKey(), adWorker.getPosition(), adWorker.getVAdPosId());
        if (loader != null) {
            if (loader.getTargetWorker() == adWorker) {
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                //当前无加载
                if (first == null) {
                    //直接加载共享池广告
                    cache = BaseAdCache.getCacheStrategy();
                    loader = ((SharePoolCache) cache).loadAdCached(adWorker.getAdCodeSharePoolCacheKey(), adWorker.getPosition(), adWorker.getVAdPosId());
                    if (loader != null) {
                        StringDecoder.decode("");
                        trace.append(StringDecoder.decode(""));
                        setFirstLoader(loader);
                        usedShareCache = true;
                        return true;
                    }
                } else if (first.getEcpm() < loader.getEcpm()) {
                    //有加载器 且 共享池广告比当前广告高
                    StringDecoder.decode("");
                    //直接加载共享池广告
                    cache = BaseAdCache.getCacheStrategy();
                    loader = ((SharePoolCache) cache).loadAdCached(adWorker.getAdCodeSharePoolCacheKey(), adWorker.getPosition(), adWorker.getVAdPosId());
                    if (loader != null) {
                        trace.append(StringDecoder.decode(""));
                        recordAndRemove(first, true);
                        cacheLoader(cacheKey, first);
                        if (first.getTargetWorker() != null) {
                            first.getTargetWorker().updateUnitBeanByShareCachePoolAd(first.getSessionId(), first);
                        }
                        trace.append(StringDecoder.decode(""));
                        setFirstLoader(loader);
                        return true;
                    }
                }
            }
        } else {
            StringDecoder.decode("");
        }
        return false;
    }

    public BaseAdLoaderGroup getParentGroup() {
        return parentGroup;
    }

    /**
     * 追加一个广告Loader
     */
    public void appendLoader(AdLoader adLoader) {

        trace.append(StringDecoder.decode("")).append(adLoader.getPositionId()).append(StringDecoder.decode("")).append(adLoader.getWeightL()).append(StringDecoder.decode(""));
        // currentIndex is recomputed by walking from the head, so each append takes time in
        // proportion to the chain's length. The loader is not first removed from an earlier chain,
        // so it must not still be linked elsewhere.
        if (firstLoader == null) {
            firstLoader = adLoader;
        } else {
            lastLoader.setNextLoader(adLoader);
            adLoader.setPreLoader(lastLoader);
        }
        lastLoader = adLoader;
        adLoader.setParentAdLoaderStratifyGroup(this);
        adLoader.setCurrentIndex(indexOf(adLoader));
    }

    /**
     * Walks up through the parent groups, so no group above keeps the listener either.
     */
    public void clearAdListener() {
        adListener = null;
        if (parentGroup != null) {
            parentGroup.clearAdListener();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 添加一个优先广告Loader
     */

    public void prependLoader(AdLoader adLoader) {
        trace.append(StringDecoder.decode("")).append(adLoader.getPositionId()).append(StringDecoder.decode("")).append(adLoader.getWeightL()).append(StringDecoder.decode(""));
        // Prepending the current head only adds the trace entry. Otherwise the loader is first
        // removed from any chain without being disconnected, then linked in front of the old head.
        if (adLoader == firstLoader) {
            return;
        }
        trace.append(StringDecoder.decode(""));
        recordAndRemove(adLoader, false);
        if (firstLoader != null) {
            firstLoader.setPreLoader(adLoader);
            adLoader.setNextLoader(firstLoader);
            // When the old head has no next loader it becomes the tail; e.g. chain [A] plus
            // prepend B gives B then A, with lastLoader A.
            if (firstLoader.getNextLoader() == null) {
                lastLoader = firstLoader;
            }
        } else {
            adLoader.setPreLoader(null);
            adLoader.setNextLoader(null);
            lastLoader = adLoader;
        }
        firstLoader = adLoader;
        adLoader.setParentAdLoaderStratifyGroup(this);
        adLoader.setCurrentIndex(indexOf(adLoader));
    }

    /**
     * 查找当前AdLoader之前的所有Loader是否都已加载结束且均未成功
     */
    protected boolean allPrecedingFailed(AdLoader adLoader) {
        // Walks from the head toward adLoader and returns false if an earlier loader has no result
        // yet or has succeeded. The walk stops and returns true when the next loader is null or
        // has a larger weightL than adLoader. E.g. chain A(1), B(3), C(2) with target C: only A is
        // checked. A target not in the chain makes the walk run to the end.
        AdLoader cur = firstLoader;
        while (cur != adLoader) {
            //未结束
            if (!cur.mHasLoadResult) {
                return false;
            }
            //有成功的
            if (cur.loadSucceed) {
                return false;
            }
            cur = cur.getNextLoader();
            if (cur == null || cur.getWeightL() > adLoader.getWeightL()) {
                break;
            }
        }
        return true;
    }

    protected abstract void onLoaderFailed(AdLoader adLoader);

    protected abstract void onLoaderAdded(AdLoader adLoader);

    /**
     * 剔除AdLoader
     */
    protected void removeLoader(AdLoader adLoader, boolean needDisconnect) {
        //未剔除过 且没断开
        BaseAdLoaderGroup loderPre = adLoader.getParentAdLoaderStratifyGroup();
        // Only the group that owns the loader edits its links. A loader whose parent is another
        // group is forwarded to that group; one with no parent but still linked is only noted in
        // trace.
        if (loderPre == this) {
            AdLoader loderTmp = firstLoader;
            if (adLoader != loderTmp) {
                while (loderTmp != null && loderTmp != adLoader) {
                    loderTmp = loderTmp.getNextLoader();
                }
                if (loderTmp == firstLoader) {
                    loderTmp = null;
                }
            }
            // Unlinks by fixing the neighbours: removing the head moves firstLoader forward,
            // removing the tail moves lastLoader back and clears its next pointer, and removing a
            // middle loader joins its two neighbours. The removed loader's own pointers are then
            // cleared.
            if (loderTmp != null) {
                if (loderTmp == firstLoader) {
                    firstLoader = loderTmp.getNextLoader();
                } else if (loderTmp == lastLoader) {
                    lastLoader = loderTmp.getPreLoader();
                    if (loderTmp.getPreLoader() != null) {
                        loderTmp.getPreLoader().setNextLoader(null);
                    }
                } else {
                    if (loderTmp.getPreLoader() != null) {
                        loderTmp.getPreLoader().setNextLoader(loderTmp.getNextLoader());
                    }
                    if (loderTmp.getNextLoader() != null) {
                        loderTmp.getNextLoader().setPreLoader(loderTmp.getPreLoader());
                    }
                }
                loderTmp.setPreLoader(null);
                loderTmp.setNextLoader(null);

            }
            // Disconnect happens whenever this group is the parent, even if the loader was not
            // found in the chain. The loader keeps this group as its parent after removal.
            if (needDisconnect) {
                adLoader.disconnect();
            }
        } else if (loderPre != null) {
            loderPre.removeLoader(adLoader, needDisconnect);
        } else if (adLoader.getPreLoader() != null || adLoader.getNextLoader() != null) {
            trace.append(StringDecoder.decode(""));
            trace.append(StringDecoder.decode(""));
        }

    }

    /**
     * Counts by following next pointers, so the result reflects the linked chain, not the loaders
     * list.
     */
    public int countLoaders() {
        int count = 0;
        AdLoader cur = firstLoader;
        while (cur != null) {
            count++;
            cur = cur.getNextLoader();
        }
        return count;
    }

    /**
     * 清空Loader列表
     *
     * @param forceDestroy 是否需要销毁AdLoader
     */
    public void clearLoaders(boolean forceDestroy) {
        // Nulling firstLoader is enough for isEmpty to report true. lastLoader keeps its old
        // value, and the next appendLoader starts a new chain from the head.
        AdLoader cur = firstLoader;
        if (cur == null) {
            return;
        }
        if (forceDestroy) {
            cur.destroy();
        }
        firstLoader = null;
    }

    /**
     * 是否所有的全部加载但均无广告命中
     *
     * @return true 所有均未命中
     */
    public boolean allLoadedWithoutSuccess() {
        // An empty chain counts as all failed and returns true.
        AdLoader cur = firstLoader;
        while (cur != null) {
            //未结束
            if (!cur.mHasLoadResult) {
                return false;
            }
            //有成功的
            if (cur.loadSucceed) {
                return false;
            }
            cur = cur.getNextLoader();
        }
        return true;
    }

    /**
     * 获取加载优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 加载广告
     *
     * @param activity      顶层Activity
     */
    public abstract void showAd(Activity activity, int bidEcpmOffset);

}
