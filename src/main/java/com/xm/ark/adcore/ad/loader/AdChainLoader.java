/*
 * Runs one tier of ad loaders linked from firstLoader. startLoad fires every loader's request
 * without waiting and schedules a delayed CacheLoadTask. Each success or failure reaches
 * onLoadResult through onLoaderAdded or onLoaderFailed. onLoadResult tracks the best result in
 * LoaderState and keeps the winning success as cachedLoader. It then returns a result at once when
 * all earlier loaders have failed, caches it for later, or ends the tier. finishLoading either
 * hands control to the parent tier's startLoad or, at the top, delivers a pooled or cached loader
 * or a failure on the UI thread. While loadObservable has observers, results go out as LoadEvents
 * instead of direct callbacks.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.Observable;

import unnamed.StringBuilderHelper;

/**
 * 单层加载器 <br/>
 * 依次请求本层内的多个广告位
 */
public abstract class AdChainLoader extends BaseAdLoaderGroup {

    /**
     * 本层加载成功的候选加载器，取 weight 值较小者
     */
    private AdLoader cachedLoader;
    /**
     * Becomes true once a result has been delivered, or when a top-level finish runs; after that,
     * new successes are only cached and never delivered directly.
     */
    protected boolean requestDone;
    /**
     * Per-tier state; getLoaderState may hand back an ancestor's instance instead of this one.
     */
    private final LoaderState loaderState = new LoaderState();

    /**
     * Holds the timeout task posted in startLoad; removeCallbacksAndMessages(null) cancels it
     * whenever a result is delivered or the tier gives up.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When this has observers, results, ecpm and finish are reported as LoadEvents and the normal
     * callbacks, cache refresh and request reporting are skipped.
     */
    protected LoaderObservable loadObservable;


    /**
     * -1 means no ecpm is known yet; finishLoading only reports values of zero or more.
     */
    private double lastEcpm = -1;

    public AdChainLoader(AdRequestBean bean) {
        super(bean);
    }

    /**
     * 加载状态：下一轮的起始加载器与当前最优加载器
     */
    public static final class LoaderState {
        /**
         * 下一轮判断的起始加载器
         */
        public AdLoader headLoader;
        /**
         * 已有结果的加载器中最优的一个
         */
        public AdLoader bestLoader;
    }

    /**
     * 依次发起本层所有加载器的请求
     */
    @Override
    public void startLoad() {
        //清空上次的记录
        loaders.clear();
        // An empty tier finishes at once, so control still moves to the parent tier or to the
        // final success or failure callback.
        if (isEmpty()) {
            //没有加载器时直接结束
            finishLoading();
            return;
        }
        AdLoader nextLoader;
        // Each loader's load() is started in turn, and each adds one unit request to the worker's
        // count; results arrive later through the callbacks.
        for (AdLoader it = firstLoader; it != null; it = nextLoader) {
            StringDecoder.decode("");
            it.getIndex();
            StringDecoder.decode("");
            it.getPositionId();
            StringDecoder.decode("");
            it.getSource().getSourceType();
            StringDecoder.decode("");
            trace.append(StringDecoder.decode("")).append(groupName)
                    .append(StringDecoder.decode(""));
            it.load();
            adWorker.addUnitRequestNum(adUnitId);
            nextLoader = it.getNextLoader();
            // Only the tail loader's ecpm is kept: for a chain A (ecpm 5) then B (ecpm 3),
            // lastEcpm ends as 3.
            if (nextLoader == null) {
                lastEcpm = it.getEcpm();
            }
        }
        //广告定时
        mainHandler.postDelayed(new CacheLoadTask(this), startTime);
        // Set after all requests have started, so the next round's check begins at the head of the
        // chain.
        loaderState.headLoader = firstLoader;
    }

    @Override
    protected void onLoaderAdded(AdLoader sdkLoader) {
        StringDecoder.decode("");
        sdkLoader.getIndex();
        StringDecoder.decode("");
        sdkLoader.getPositionId();
        StringDecoder.decode("");
        sdkLoader.getEcpm();
        trace.append(StringDecoder.decode("")).append(sdkLoader.getPriorityS())
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(sdkLoader.getPositionId())
                .append(StringDecoder.decode("")).append(sdkLoader.getWeightL())
                .append(StringDecoder.decode(""));
        // The result is processed before requestAd, so reporting sees the updated usedShareCache
        // and finished flags.
        onLoadResult(sdkLoader);
        requestAd();
    }

    protected boolean hasObservers() {
        // False both when no observable exists and when it exists but nobody is subscribed.
        return loadObservable != null && loadObservable.countObservers() > 0;
    }

    /**
     * 观察者回调事件
     */
    public static final class LoadEvent {
        /**
         * Identifies the kind of event for the observer.
         */
        public final String tag;
        /**
         * Only notifyLoaderResult fills this in.
         */
        public AdChainLoader source;
        /**
         * Only finishLoading fills this in, from lastEcpm.
         */
        public double ecpm;

        static {
            StringBuilderHelper.join("",
                    "", "");
        }

        public LoadEvent(String tag) {
            this.tag = tag;
        }
    }

    public static final class LoaderObservable extends Observable {
        @Override
        public void notifyObservers(Object data) {
            // java.util.Observable ignores notifyObservers unless the changed flag is set, and
            // clears it again after notifying, so it has to be set on every call.
            setChanged();
            super.notifyObservers(data);
            if (System.currentTimeMillis() < 512 << 17) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    @Override
    public AdLoader obtainLoader(boolean moveNext) {
        // Looks in this tier first and then asks each parent in turn; returns null when no tier up
        // to the top has a succeeded loader.
        AdLoader sdkLoader = findSucceedLoader(moveNext);
        if (sdkLoader != null) {
            return sdkLoader;
        }
        return parentGroup != null ? parentGroup.obtainLoader(moveNext) : null;
    }

    public AdLoader findSucceedLoader(boolean moveNext) {
        // Returns from the chain only after usedShareCache has been set; with loaders present, the
        // chain's own succeeded loader is the answer.
        if (usedShareCache && firstLoader != null) {
            //若有加载器先使用其中加载成功的
            return firstLoader.getSucceedLoader();
        } else if (usedShareCache && moveNext) {
            // Reached when the chain is empty and moveNext is set; a cached loader is pulled in,
            // put at the front, and the search is repeated on the now non-empty chain.
            AdLoader loader = getCachedLoader(false);
            if (loader != null) {
                //取到缓存的加载器后放到最前面再查找
                StringDecoder.decode("");
                loader.getPositionId();
                usedShareCache = true;
                prependLoader(loader);
                return findSucceedLoader(true);
            }
        }
        return null;
    }


    /**
     * 回传加载结果
     *
     * @param loader 已加载的广告源的loader
     */
    protected void notifyLoaderResult(AdLoader loader) {
        // With observers, only the event is sent; no callback is posted and the cache pool is not
        // refreshed.
        if (hasObservers()) {
            LoadEvent event = new LoadEvent(StringDecoder.decode(""));
            event.source = this;
            loadObservable.notifyObservers(event);
            return;
        }
        // Without observers, the share pool is tried and the loaded callback is posted to the UI
        // thread; the cache pool is refreshed last.
        AdLoader cached = fetchLoader();
        loadFromSharePool(cached);
        StringDecoder.decode("");
        ThreadUtils.runInUIThread(new AdLoadedRunnable(this, loader));
        if (adWorker != null) {
            adWorker.refreshCacheToAdCachePool(cacheKey);
        }
    }

    /**
     * 处理单个加载器的加载结果
     *
     * @param loader 已加载的广告源的loader
     */
    protected void onLoadResult(AdLoader loader) {
        AdLoader it;
        if (isEmpty()) {
            StringDecoder.decode("");
            return;
        }
        //在已有结果的前段加载器中找出最优的一个
        it = firstLoader;
        // Walks only the leading loaders that already have a result. An earlier pick is replaced
        // only if it did not succeed, so the first success in that prefix wins. For A failed, B
        // succeeded, C failed, bestLoader goes A, then B, and stays B.
        while (it != null && it.mHasLoadResult) {
            if (loaderState.bestLoader != null) {
                //已记录的不是成功状态，刷新
                if (!loaderState.bestLoader.loadSucceed) {
                    loaderState.bestLoader = it;
                }
            } else {
                loaderState.bestLoader = it;
            }
            it = it.getNextLoader();
        }

        // The next round starts at cachedLoader if one exists, else after bestLoader, else at the
        // parent's head; otherwise headLoader is left unchanged.
        if (loaderState.bestLoader != null) {
            //定下一轮的起始位置，本层有缓存时以缓存为先
            if (cachedLoader != null) {
                loaderState.headLoader = cachedLoader;
            } else {
                //无缓存  走bestLoader的后续
                AdLoader nextLoader = loaderState.bestLoader.getNextLoader();
                if (nextLoader != null) {
                    loaderState.headLoader = nextLoader;
                } else if (parentGroup != null && parentGroup.firstLoader != null) {
                    //上级的头部位置
                    loaderState.headLoader = parentGroup.firstLoader;
                }
            }
        }
        trace.append(StringDecoder.decode(""));
        trace.append(loader.getPositionId());
        trace.append(StringDecoder.decode(""));
        trace.append(loader.getWeightL());
        trace.append(StringDecoder.decode(""));

        if (loader.loadSucceed) {
            adWorker.addAdLoadedSuccessCount(adUnitId);
            // The tier has already ended: the late success is cached, put back in the chain and
            // recorded in loaders, loading is paused, and the next group is started.
            if (finished) {
                StringDecoder.decode("");
                loader.getIndex();
                StringDecoder.decode("");
                loader.getPositionId();
                StringDecoder.decode("");
                loader.getPositionId();
                trace.append(StringDecoder.decode(""));
                recordAndRemove(loader, true);
                //自动维护一个缓存
                adWorker.autoPutCache(cacheKey, loader);
                trace.append(StringDecoder.decode(""));
                appendLoader(loader);
                paused = true;
                loaders.add(loader);
                if (requestDone) {
                    adWorker.refreshCacheToAdCachePool(cacheKey);
                }
                loadNextGroup();
                return;
            }

            // No loader ahead of this one can still win and nothing has been returned yet, so this
            // success is delivered now and the timeout is cancelled.
            boolean isPreviousFailed = allPrecedingFailed(loader);
            if (!requestDone && isPreviousFailed) {
                //记录此次结果并立即回传
                mainHandler.removeCallbacksAndMessages(null);
                usedShareCache = true;
                trace.append(StringDecoder.decode(""));
                recordAndRemove(loader, true);
                //自动维护一个缓存
                adWorker.autoPutCache(cacheKey, loader);
                prependLoader(loader);
                StringDecoder.decode("");
                loader.getIndex();
                StringDecoder.decode("");
                loader.getPositionId();
                StringDecoder.decode("");
                loader.getPositionId();
                cachedLoader = loader;
                notifyLoaderResult(loader);
                requestDone = true;
            } else {
                // Another loader ahead is still pending, or a result was already delivered, so
                // this one is only kept. A smaller weight replaces cachedLoader: weight 5 gives
                // way to 3, while 3 against 3 keeps the older one.
                if (cachedLoader == null || cachedLoader.getWeightL() > loader.getWeightL()) {
                    cachedLoader = loader;
                }
                StringDecoder.decode("");
                loader.getIndex();
                StringDecoder.decode("");
                loader.getPositionId();
                StringDecoder.decode("");
                loader.getPositionId();
                trace.append(StringDecoder.decode(""));
                recordAndRemove(loader, true);
                //自动维护一个缓存
                adWorker.autoPutCache(cacheKey, loader);
            }
            // Non-late successes end here without starting the next group.
            return;
        } else {
            StringDecoder.decode("");
            loader.getIndex();
            StringDecoder.decode("");
            loader.getPositionId();
            StringDecoder.decode("");
            loader.getPositionId();
            // Failures that arrive after the tier has ended are ignored.
            if (finished) {
                StringDecoder.decode("");
                return;
            }
            // This failure may leave only failures ahead of the cached success, which makes that
            // cached success deliverable now.
            if (cachedLoader != null && !requestDone && allPrecedingFailed(cachedLoader)) {
                //此位置失败，但前面已有成功的缓存加载器，直接回传
                mainHandler.removeCallbacksAndMessages(null);
                usedShareCache = true;
                StringDecoder.decode("");
                cachedLoader.getIndex();
                StringDecoder.decode("");
                cachedLoader.getPositionId();
                StringDecoder.decode("");
                cachedLoader.getPositionId();
                prependLoader(cachedLoader);
                notifyLoaderResult(cachedLoader);
                requestDone = true;
                return;
            } else if (allLoadedWithoutSuccess() && cachedLoader == null) {
                //全部加载失败且无缓存，结束加载
                mainHandler.removeCallbacksAndMessages(null);
                // Every loader failed and nothing is cached, so the timeout is cancelled, the
                // chain is cleared, and the tier finishes.
                usedShareCache = false;
                clearLoaders(true);
                if (!finished) {
                    StringDecoder.decode("");
                    finishLoading();
                }
            }
        }
        // Reached after a failure that neither delivered a cached result nor returned early.
        loadNextGroup();
    }


    /**
     * 取得加载状态：上级已有最优加载器时用上级的，否则用本层的
     */
    protected LoaderState getLoaderState() {
        // Walks up through AdChainLoader parents. The highest ancestor whose bestLoader is set
        // wins; if no ancestor has one, this tier's own state is used.
        return findLoaderState();
    }

    private LoaderState findLoaderState() {
        if (parentGroup instanceof AdChainLoader) {
            //上级的加载状态
            LoaderState state = ((AdChainLoader) parentGroup).findLoaderState();
            //上级没有最优加载器时用本层的
            return state.bestLoader != null ? state : loaderState;
        } else {
            return loaderState;
        }
    }


    @Override
    public void clearAdListener() {
        // Cancels the pending timeout before the listeners are cleared, so it cannot fire
        // afterwards.
        mainHandler.removeCallbacksAndMessages(null);
        super.clearAdListener();
    }

    protected void finishLoading() {
        if (hasObservers() && lastEcpm >= 0) {
            LoadEvent event = new LoadEvent(StringDecoder.decode(""));
            event.ecpm = lastEcpm;
            loadObservable.notifyObservers(event);
        }
        // With a parent tier, the trace is reset and the parent's requests are started.
        // requestDone stays unchanged on this path.
        if (parentGroup != null) {
            StringDecoder.decode("");
            trace.setLength(0);
            parentGroup.startLoad();
        } else {
            StringDecoder.decode("");
            if (hasObservers()) {
                LoadEvent event = new LoadEvent(StringDecoder.decode(""));
                loadObservable.notifyObservers(event);
            } else {
                // At the top level, the share pool is tried before fetchLoader; whichever yields a
                // loader marks usedShareCache.
                if (loadFromSharePool(null)) {
                    usedShareCache = true;
                }
                AdLoader adLoader = fetchLoader();
                if (adLoader != null) {
                    // A loader is available, so the request is marked cancelled and the success
                    // callback is posted on the UI thread; otherwise the failure callback is
                    // posted.
                    cancelled = true;
                    usedShareCache = true;
                    StringDecoder.decode("");
                    ThreadUtils.runInUIThread(new AdLoadedCallbackTask(this));
                } else {
                    StringDecoder.decode("");
                    ThreadUtils.runInUIThread(new AdWorkerFailRunnable(this));
                }
                if (adWorker != null) {
                    adWorker.refreshCacheToAdCachePool(cacheKey);
                }
            }
            // Only the top-level finish marks the request as done.
            requestDone = true;
        }
    }

    @Override
    protected void onLoaderFailed(AdLoader sdkLoader) {
        StringDecoder.decode("");
        sdkLoader.getIndex();
        StringDecoder.decode("");
        sdkLoader.getPositionId();
        StringDecoder.decode("");
        trace.append(StringDecoder.decode("")).append(sdkLoader.getPriorityS())
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(sdkLoader.getPositionId())
                .append(StringDecoder.decode("")).append(sdkLoader.getWeightL())
                .append(StringDecoder.decode(""));
        // Same order as onLoaderAdded: the failure is processed first, then reported.
        onLoadResult(sdkLoader);
        requestAd();
    }

    @Override
    protected void requestAd() {
        //有观察者时交由观察者处理，不上报
        if (hasObservers()) {
            // Each reporting branch uploads at most one request event per call.
            LoadEvent event = new LoadEvent(StringDecoder.decode(""));
            loadObservable.notifyObservers(event);
        } else if (allLoadedWithoutSuccess()) {
            //所有均加载失败
            if (parentGroup == null) {
                //无上级时上报
                adWorker.uploadAdUnitRequestEvent(adUnitId);
            }
        } else if (!isChainValid() || usedShareCache) {
            //构造失败 或者使用过缓存
            if (finished) {
                // After the tier has ended, one event is reported if a loader can still be
                // fetched, or at the top level; otherwise control falls through to the chain-valid
                // check.
                if (fetchLoader() != null) {
                    adWorker.uploadAdUnitRequestEvent(adUnitId);
                    return;
                }
                if (parentGroup == null) {
                    //无上级时上报
                    adWorker.uploadAdUnitRequestEvent(adUnitId);
                    return;
                }
            }
            // Reached both before the tier ends and after it ends under a parent with nothing
            // fetched; only a valid chain reports here.
            if (isChainValid()) {
                adWorker.uploadAdUnitRequestEvent(adUnitId);
            }
        } else if (parentGroup == null) {
            //无上级时上报
            adWorker.uploadAdUnitRequestEvent(adUnitId);
        }
    }
}
