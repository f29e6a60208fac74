/*
 * Wraps one already-created AdLoader in a group that reports that loader's load result to
 * listeners and picks what to show at display time. create() seeds firstLoader and lastLoader with
 * the same loader. startLoad() then passes that loader to handleLoadResult on the UI thread.
 * handleLoadResult sets the inherited usedShareCache flag from the loader's loadSucceed and posts
 * a loaded or failed callback. showAd() and obtainLoader() act only while that flag is set. When a
 * cached loader has already been transferred to another show, checkReady() and showAd() swap it
 * for a pool entry and retry. At show time the current loader may also be replaced by a cache-pool
 * entry, subject to impression limits and cooldown.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;

import unnamed.StatisticsReporter;

/**
 * Has no request step of its own; the group's outcome comes entirely from the loader given to
 * create().
 */
public class AdLoaderStratifyGroup extends BaseAdLoaderGroup {
    /**
     * super(adRequestBean) must run first because adWorker, adCodeKey and priority are read right
     * after it, and adWorker is dereferenced with no null check.
     */
    public AdLoaderStratifyGroup(AdRequestBean adRequestBean) {
        super(adRequestBean);
        String str2 = StringDecoder.decode("");
        // The last variable part of groupName depends only on whether the worker is in V-ad-pos-id
        // request mode.
        if (adWorker.isVAdPosIdRequestMode()) {
            str2 = StringDecoder.decode("");
        }
        groupName = StringDecoder.decode("") + adCodeKey
                + StringDecoder.decode("")
                + adRequestBean.getPositionId()
                + StringDecoder.decode("") + priority
                + StringDecoder.decode("") + str2
                + StringDecoder.decode("");

    }


    /**
     * Builds a group holding exactly one loader, so the loader is both first and last.
     */
    public static AdLoaderStratifyGroup create(AdRequestBean adRequestBean,
                                               AdLoader adLoader) {
        AdLoaderStratifyGroup adLoaderStratifyGroup = new AdLoaderStratifyGroup(adRequestBean);
        adLoaderStratifyGroup.firstLoader = adLoader;
        adLoaderStratifyGroup.lastLoader = adLoader;
        // A loader whose parent is null or a non-stratify group is handed to recordAndRemove with
        // the trace note. Both ends are then reassigned, so the group still holds the loader
        // whatever that call changed. Finally the loader is re-parented to the new group. A loader
        // already parented by a stratify group keeps that parent.
        if (adLoader.getParentAdLoaderStratifyGroup() == null || !(adLoader.getParentAdLoaderStratifyGroup() instanceof AdLoaderStratifyGroup)) {
            adLoaderStratifyGroup.trace.append(StringDecoder.decode(""));
            adLoaderStratifyGroup.recordAndRemove(adLoader, true);
            adLoaderStratifyGroup.firstLoader = adLoader;
            adLoaderStratifyGroup.lastLoader = adLoader;
            adLoader.setParentAdLoaderStratifyGroup(adLoaderStratifyGroup);
        }
        for (int i = 0; i < 10; i++) {}
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adLoaderStratifyGroup;
    }

    /**
     * Overridden with no loading work; the group never issues a request and only reflects the
     * state of the loader it wraps.
     */
    @Override
    protected void requestAd() {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Returns false only when fetchLoader yields null; any non-null head counts as ready. That
     * holds even when it is a transferred cache loader with no replacement in the pool.
     */
    @Override
    public boolean checkReady() {
        AdLoader newAdLoader = fetchLoader();
        int i = 0;
        if (newAdLoader != null) {
            // A cache, V-pos-id or high-eCPM-pool loader that has already been transferred to a
            // show is swapped out. Its replacement comes from the same kind of pool: the high-eCPM
            // pool if the old one came from there.
            if ((newAdLoader.isCache() || newAdLoader.isVADPosIdRequest() || newAdLoader.isHighEcpmPoolCache()) && newAdLoader.isHasTransferShow()) {
                AdLoader adLoader = getCachedLoader(newAdLoader.isHighEcpmPoolCache());
                if (adLoader != null) {
                    StringDecoder.decode("");
                    adLoader.getPositionId();
                    trace.append(StringDecoder.decode(""));
                    recordAndRemove(newAdLoader, true);
                    prependLoader(adLoader);
                    // Recursion re-checks the new head. Example: head A is transferred and the
                    // pool gives B. A is removed and B is prepended. checkReady runs again, B is
                    // not transferred, so the result is true. Recursion stops once the pool
                    // returns null or the head is untransferred.
                    boolean ready = checkReady();
                    for (; i < 10; i++) {}
                    return ready;
                }
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    /**
     * On an empty group nothing is scheduled, so no loaded or failed callback ever reaches the
     * listener.
     */
    @Override
    public void startLoad() {
        if (!isEmpty()) {
            StringDecoder.decode("");
            this.firstLoader.getPositionId();
            // Posted to the UI thread because handleLoadResult ends in listener callbacks that are
            // also posted there.
            ThreadUtils.runInUIThread(this::loadNextLoader, false);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        } else if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Treats the group's first loader as freshly added, which routes it straight to
     * handleLoadResult.
     */
    private void loadNextLoader() {
        onLoaderAdded(firstLoader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * A null loader is ignored silently.
     */
    @Override
    protected void onLoaderAdded(AdLoader adLoader) {
        if (adLoader == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        StringDecoder.decode("");
        adLoader.getIndex();
        StringDecoder.decode("");
        adLoader.getPositionId();
        StringDecoder.decode("");

        handleLoadResult(adLoader);
        for (int i = 0; i < 10; i++) {}
    }


    /**
     * Goes through the same handler as onLoaderAdded, so the outcome is decided by the loader's
     * loadSucceed field, not by which callback fired.
     */
    @Override
    protected void onLoaderFailed(AdLoader adLoader) {
        StringDecoder.decode("");
        adLoader.getIndex();
        StringDecoder.decode("");
        adLoader.getPositionId();
        StringDecoder.decode("");

        handleLoadResult(adLoader);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * An empty group returns before touching usedShareCache, leaving the flag as it was and
     * notifying no one.
     */
    private void handleLoadResult(AdLoader adLoader) {
        int i = 0;
        if (isEmpty()) {
            for (; i < 10; i++) {}
            return;
        }
        // usedShareCache is the gate later read by showAd and obtainLoader. Success sets it and
        // posts AdLoadedNotifier; failure clears it and posts ListenerFailCallback.
        if (adLoader.loadSucceed) {
            usedShareCache = true;
            AdLoader showAdLoader = fetchLoader();
            if (showAdLoader != null) {
                StringDecoder.decode("");
                showAdLoader.getSceneAdId();
                StringDecoder.decode("");
                showAdLoader.getPositionId();
                StringDecoder.decode("");
                showAdLoader.getEcpmByProperty();
                StringDecoder.decode("");
            }
            StringDecoder.decode("");
            adLoader.getIndex();
            StringDecoder.decode("");
            adLoader.getPositionId();
            StringDecoder.decode("");
            adLoader.getPositionId();
            StringDecoder.decode("");
            ThreadUtils.runInUIThread(new AdLoadedNotifier(this));
        } else {
            usedShareCache = false;
            ThreadUtils.runInUIThread(new ListenerFailCallback(this));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    @Override
    public void showAd(Activity activity, int type) {
        StringDecoder.decode("");
        // With the flag cleared, the show fails at once with code -500.
        if (usedShareCache) {
            AdLoader adLoader = fetchLoader();
            // No head loader gives code 506 in V-pos-id mode with a listener, otherwise code 509.
            // The 509 listener is optional.
            if (adLoader == null) {
                if (adWorker != null && adWorker.isVAdPosIdRequestMode() && adListener != null) {
                    adListener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                StringDecoder.decode("");
                ErrorInfo errorInfo = new ErrorInfo(509, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowFailed(errorInfo);
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            // The head is parented to this group before any swap, so even a loader that is later
            // removed points back here.
            adLoader.setParentAdLoaderStratifyGroup(this);
            StringDecoder.decode("");
            int i1 = 0;
            // This is the same transferred-cache swap as checkReady. Here, though, the retry
            // re-enters showAd, so the replacement runs the full show path. If no replacement
            // exists, showFailStat is recorded and the show fails with 506 in V-pos-id mode or 503
            // otherwise.
            if ((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) && adLoader.isHasTransferShow()) {
                StringDecoder.decode("");
                adLoader.getPositionId();
                AdLoader newAdLoader = getCachedLoader(adLoader.isHighEcpmPoolCache());
                if (newAdLoader != null) {
                    StringDecoder.decode("");
                    newAdLoader.getPositionId();
                    trace.append(StringDecoder.decode(""));
                    recordAndRemove(adLoader, true);
                    prependLoader(newAdLoader);
                    showAd(activity, type);
                } else {
                    StringDecoder.decode("");
                    if (adWorker != null && adWorker.isVAdPosIdRequestMode() && adListener != null) {
                        adLoader.showFailStat(StringDecoder.decode(""));
                        adListener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                        for (; i1 < 10; i1++) {}
                        return;
                    }
                    adLoader.showFailStat(StringDecoder.decode(""));
                    ErrorInfo errorInfo = new ErrorInfo(503, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdShowFailed(errorInfo);
                    }
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }

            StringDecoder.decode("");
            adLoader.getPositionId();
            AdLoader needShowLoader;
            //是否有展示限制
            boolean hasImpressionLimit = ImpressionLimiter.hasImpressionLimit(adLoader);
            // With sharing off, only fetchFromCache is consulted. With sharing on,
            // AdLoaderSelector chooses between the current loader and cached ones, and a bidding
            // report follows.
            if (!shareEnabled) {
                AdLoader newAdLoader = fetchFromCache(adLoader, hasImpressionLimit);
                if (newAdLoader != null) {
                    //展示缓存池的广告
                    needShowLoader = newAdLoader;

                    trace.append(StringDecoder.decode(""));
                    recordAndRemove(adLoader, true);
                    prependLoader(newAdLoader);
                    // A non-cached loader that loses to a pool entry is put into the cache under
                    // cacheKey and the pool is refreshed. That keeps the loader available for a
                    // later show instead of discarding it.
                    if (!adLoader.isCache()) {
                        adWorker.autoPutCache(cacheKey, adLoader);
                        adWorker.refreshCacheToAdCachePool(cacheKey);
                    }

                    StringDecoder.decode("");
                    needShowLoader.getEcpm();
                    StringDecoder.decode("");
                    adLoader.getEcpm();
                    StringDecoder.decode("");
                } else {
                    //缓存池里没有广告，进入冷却，也没有兜底单子
                    if (ImpressionLimiter.isInCooldown(adLoader)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        if (adLoader.isCache()) {
                            StringDecoder.decode("");
                            adLoader.subCacheQuoteCount();
                        }

                        //到达展示上限单子被抛弃不展示，上报一次请求
                        StatisticsReporter.reportAdRequestTimes(adLoader.getStatisticsAdBean(), 1);
                        usedShareCache = false;
                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        for (; i1 < 10; i1++) {}
                        return;
                    }
                    //缓存池里没有广告，直接展示当前单子
                    needShowLoader = adLoader;
                    StringDecoder.decode("");
                }
            } else {
                //竞争逻辑
                AdLoader[] adLoaders = AdLoaderSelector.selectCachedLoaders(adCodeKey, adWorker, adLoader, hasImpressionLimit, false);
                AdLoader nextLoaderCache = adLoaders[0];
                AdLoader highLoaderCache = adLoaders[1];
                if (nextLoaderCache != null) {
                    //如果之前加入过缓存，展示之前先把引用减1
                    if (adLoader.isCache()) {
                        adLoader.subCacheQuoteCount();
                    }
                    trace.append(StringDecoder.decode(""));
                    recordAndRemove(adLoader, true);
                    prependLoader(nextLoaderCache);
                    if (!adLoader.isCache()) {
                        adWorker.autoPutCache(cacheKey, adLoader);
                        adWorker.refreshCacheToAdCachePool(cacheKey);
                    }
                    //展示缓存池的广告
                    needShowLoader = nextLoaderCache;
                    // Unlike the sharing-off path, a loader in cooldown that is replaced by a
                    // cache entry still gets one request reported.
                    if (ImpressionLimiter.isInCooldown(adLoader)) {
                        StatisticsReporter.reportAdRequestTimes(adLoader.getStatisticsAdBean(), 1);
                    }

                    StringDecoder.decode("");
                    needShowLoader.getEcpm();
                    StringDecoder.decode("");
                    adLoader.getEcpm();
                    StringDecoder.decode("");

                } else {
                    // Mirrors the sharing-off cooldown branch. The only change is that
                    // usedShareCache is cleared after the report rather than before it.
                    if (ImpressionLimiter.isInCooldown(adLoader)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        if (adLoader.isCache()) {
                            StringDecoder.decode("");
                            adLoader.subCacheQuoteCount();
                        }

                        //到达展示上限单子被抛弃不展示，上报一次请求
                        StatisticsReporter.reportAdRequestTimes(adLoader.getStatisticsAdBean(), 1);
                        //缓存池中没拿到广告，展示失败
                        usedShareCache = false;
                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    }
                    //缓存池里没有广告，直接展示当前单子
                    needShowLoader = adLoader;
                    StringDecoder.decode("");

                }


                //上报竞价成功失败ecpm
                BiddingPriceHelper.reportBiddingWin(needShowLoader, adLoader, highLoaderCache);
            }

            // toEntity builds the loader that is actually shown, bound to this group's context,
            // worker, params, unit id and listener. It is parented to this group before show() so
            // its callbacks route here.
            AdLoader showLoader = needShowLoader.toEntity(context, adWorker, workerParams, adUnitId, adListener);
            showLoader.setParentAdLoaderStratifyGroup(this);
            showLoader.show(activity, type);
        } else {
            StringDecoder.decode("");
            ErrorInfo errorInfo = new ErrorInfo(-500, StringDecoder.decode(""));
            if (adListener != null) {
                adListener.onAdShowFailed(errorInfo);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Returns null whenever usedShareCache is false. With a head loader present, its
     * getSucceedLoader() is returned directly.
     */
    @Override
    public AdLoader obtainLoader(boolean needRequestLaunchIfEmpty) {
        if (usedShareCache) {
            if (firstLoader != null) {
                AdLoader succeedLoader = firstLoader.getSucceedLoader();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return succeedLoader;
            }
            // With no head loader, the cache pool is consulted only when the caller asks for it.
            if (!needRequestLaunchIfEmpty) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return null;
            }
            //从缓存池中拿缓存
            AdLoader adLoader = getCachedLoader(false);
            if (adLoader != null) {
                StringDecoder.decode("");
                adLoader.getPositionId();
                prependLoader(adLoader);
                AdLoader loader = fetchLoader();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return loader;
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }

}
