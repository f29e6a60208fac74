/*
 * Decides readiness and display for a stratified group of ad loaders, using the loader list, cache
 * key, worker and listener inherited from AdChainLoader and shared across calls. When the
 * succeeded loader came from a cache, a VAD position request or the high-eCPM pool and
 * isHasTransferShow is set, it is swapped for a live or cached replacement and the call repeats on
 * the new head. Otherwise a cached loader may replace it, found through the local cache or through
 * the shared selector, subject to impression limits and cooldown. A group with no succeeded loader
 * defers to its parent group, and the root group reports failure to the listener.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.List;

import unnamed.StatisticsReporter;

public class SequentialAdGroup extends AdChainLoader {

    public SequentialAdGroup(AdRequestBean requestBean) {
        super(requestBean);
        // The group name joins adCodeKey, the request's position id and priority with decoded
        // literals.
        groupName = StringDecoder.decode("") + adCodeKey + StringDecoder.decode("") + requestBean.getPositionId() + StringDecoder.decode("") + priority + StringDecoder.decode("");
    }

    /**
     * Returns the loader with the highest eCPM. Ties go to the higher getPriorityS, then to the
     * higher getWeightL. On a full tie the earlier loader is kept, because only a strictly better
     * one replaces it. An empty list returns null.
     */
    private AdLoader selectBestLoader(List<AdLoader> loader) {
        AdLoader theBestLoader = null;
        for (AdLoader adLoader : loader) {
            // Example: A (ecpm 10, priority 1) followed by B (ecpm 10, priority 2) gives B; if
            // both priorities were equal, weights 3 and 5 would also give B.
            if (theBestLoader == null
                    || (theBestLoader.getEcpm() == adLoader.getEcpm()
                    ? (theBestLoader.getPriorityS() == adLoader.getPriorityS() ? (theBestLoader.getWeightL() < adLoader.getWeightL()) : (theBestLoader.getPriorityS() < adLoader.getPriorityS()))
                    : (theBestLoader.getEcpm() < adLoader.getEcpm()))) { // 如果ecpm相同，如果优先级相同，取权重大的
                theBestLoader = adLoader;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return theBestLoader;
    }

    @Override
    public boolean checkReady() {
        AdLoader adLoader = findSucceedLoader(true);
        int i = 0;

        if (adLoader != null) {
            // 如果是缓存、打底或缓存池中的广告
            if ((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) && adLoader.isHasTransferShow()) {
                // A cache-type loader that already has isHasTransferShow set is replaced by a
                // cached loader when one exists: the old one is recorded and removed, the
                // replacement is moved to the head, and readiness is checked again.
                AdLoader loader = getCachedLoader(adLoader.isHighEcpmPoolCache());
                if (loader != null) {
                    StringDecoder.decode("");
                    loader.getPositionId();
                    trace.append(StringDecoder.decode(""));
                    recordAndRemove(adLoader, true);
                    prependLoader(loader);
                    // The recursion ends once the head is not such a loader, or no cached
                    // replacement is left.
                    boolean ready = checkReady();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return ready;
                }
            }

            for (; i < 10; i++) {}
            // With no replacement available, the existing succeeded loader still counts as ready.
            return true;
        }

        // No loader succeeded here, so readiness is left to the parent group; a root group with
        // none returns false.
        if (parentGroup != null) {
            boolean ready = parentGroup.checkReady();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return ready;
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int windowSize) {
        StringDecoder.decode("");

        AdLoader succeedLoader = findSucceedLoader(true);

        // 拿出在加载中的广告
        AdLoader loadingLoader = selectBestLoader(loaders);

        // The cache pool for cacheKey is refreshed whenever the group still holds loaders, before
        // any branch runs.
        if (loaders.size() > 0) {
            adWorker.refreshCacheToAdCachePool(cacheKey);
        }

        int i = 0;
        if (succeedLoader != null) {
            succeedLoader.setParentAdLoaderStratifyGroup(this);

            StringDecoder.decode("");
            // 如果是缓存、打底或缓存池中的广告
            if ((succeedLoader.isCache() || succeedLoader.isVADPosIdRequest() || succeedLoader.isHighEcpmPoolCache())
                    && succeedLoader.isHasTransferShow()) {

                StringDecoder.decode("");
                succeedLoader.getPositionId();

                // A loader from this group's own list is preferred over a cached one; removing it
                // first means prependLoader moves it to the head rather than listing it twice.
                if (loadingLoader != null) {
                    loaders.remove(loadingLoader);
                    // 优先使用实时请求的
                    StringDecoder.decode("");
                    loadingLoader.getPositionId();
                } else {
                    loadingLoader = getCachedLoader(succeedLoader.isHighEcpmPoolCache());
                    if (loadingLoader != null) {
                        StringDecoder.decode("");
                        loadingLoader.getPositionId();
                    }
                }

                // After the swap the method calls itself, so the new head goes through the same
                // checks. With no candidate, a fail statistic is recorded and the listener gets
                // code 503.
                if (loadingLoader != null) {
                    StringDecoder.decode("");
                    loadingLoader.getPositionId();
                    trace.append(StringDecoder.decode(""));
                    recordAndRemove(succeedLoader, true);
                    prependLoader(loadingLoader);
                    showAd(activity, windowSize);
                } else {
                    StringDecoder.decode("");
                    succeedLoader.showFailStat(StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdShowFailed(new ErrorInfo(503, StringDecoder.decode("")));
                    }
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }

            StringDecoder.decode("");
            succeedLoader.getPositionId();
            AdLoader loader;
            // The limit flag is computed once and used by both the local cache lookup and the
            // shared selector.
            boolean showCountLimit = ImpressionLimiter.hasImpressionLimit(succeedLoader);
            // 非共享模式，拿缓存
            if (!shareEnabled) {
                // In non-shared mode the local cache may supply a replacement for the succeeded
                // loader.
                loader = fetchFromCache(succeedLoader, showCountLimit);
                if (loader != null) {
                    trace.append(StringDecoder.decode(""));
                    recordAndRemove(succeedLoader, true);
                    prependLoader(loader);

                    // A displaced loader that is not itself a cache entry is stored through
                    // autoPutCache and the pool is refreshed; a cache entry is not put back.
                    if (!succeedLoader.isCache()) {
                        adWorker.autoPutCache(cacheKey, succeedLoader);
                        adWorker.refreshCacheToAdCachePool(cacheKey);
                    }
                    StringDecoder.decode("");
                    loader.getEcpm();
                    StringDecoder.decode("");
                    succeedLoader.getEcpm();
                    StringDecoder.decode("");
                } else {
                    // With no replacement, a loader in impression cooldown is not shown. Its
                    // request is counted once, it is parked in the cache or its cache quote count
                    // is decremented, usedShareCache is cleared, and the listener gets code -500.
                    if (ImpressionLimiter.isInCooldown(succeedLoader)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StatisticsReporter.reportAdRequestTimes(succeedLoader.getStatisticsAdBean(), 1);

                        if (!succeedLoader.isCache()) {
                            trace.append(StringDecoder.decode(""));
                            recordAndRemove(succeedLoader, true);
                            adWorker.autoPutCache(cacheKey, succeedLoader);
                            adWorker.refreshCacheToAdCachePool(cacheKey);
                        } else {
                            StringDecoder.decode("");
                            succeedLoader.subCacheQuoteCount();
                        }
                        // 清除用过标记
                        usedShareCache = false;
                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return;
                    }
                    StringDecoder.decode("");
                    // Otherwise the succeeded loader itself is shown.
                    loader = succeedLoader;
                }
            } else { // 共享模式
                // The selector returns an array whose index 0 is the replacement or null; index 1
                // is used only in the bidding win report.
                AdLoader[] loaderAdChange = AdLoaderSelector.selectCachedLoaders(adCodeKey, adWorker, succeedLoader, showCountLimit, false);
                loader = loaderAdChange[0];
                AdLoader adLoader3 = loaderAdChange[1];

                if (loader != null) {
                    // A cache-sourced loader that is being replaced gives back one quote count
                    // before it is removed.
                    if (succeedLoader.isCache()) {
                        succeedLoader.subCacheQuoteCount();
                    }
                    trace.append(StringDecoder.decode(""));
                    recordAndRemove(succeedLoader, true);
                    prependLoader(loader);

                    if (!succeedLoader.isCache()) {
                        adWorker.autoPutCache(cacheKey, succeedLoader);
                        adWorker.refreshCacheToAdCachePool(cacheKey);
                    }
                    // The request is counted for a loader in cooldown even though its replacement
                    // is shown.
                    if (ImpressionLimiter.isInCooldown(succeedLoader)) {
                        StatisticsReporter.reportAdRequestTimes(succeedLoader.getStatisticsAdBean(), 1);
                    }

                    StringDecoder.decode("");
                    loader.getEcpm();
                    StringDecoder.decode("");
                    succeedLoader.getEcpm();
                    StringDecoder.decode("");
                } else {
                    // This cooldown handling is the same as in the non-shared path.
                    if (ImpressionLimiter.isInCooldown(succeedLoader)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StatisticsReporter.reportAdRequestTimes(succeedLoader.getStatisticsAdBean(), 1);

                        if (!succeedLoader.isCache()) {
                            trace.append(StringDecoder.decode(""));
                            recordAndRemove(succeedLoader, true);
                            adWorker.autoPutCache(cacheKey, succeedLoader);
                            adWorker.refreshCacheToAdCachePool(cacheKey);
                        } else {
                            StringDecoder.decode("");
                            succeedLoader.subCacheQuoteCount();
                        }
                        // 清除用过标记
                        usedShareCache = false;
                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    }
                    StringDecoder.decode("");
                    loader = succeedLoader;
                }
                // The win is reported for the loader about to be shown, which is the succeeded
                // loader itself when no replacement was found.
                BiddingPriceHelper.reportBiddingWin(loader, succeedLoader, adLoader3);

            }


            // toEntity builds the object that is actually shown from this group's context, worker,
            // params, unit id and listener, and that object is linked to this group before show.
            AdLoader adLoader = loader.toEntity(context, adWorker, workerParams, adUnitId, adListener);
            adLoader.setParentAdLoaderStratifyGroup(this);
            adLoader.show(activity, windowSize);
        } else if (parentGroup != null) {
            StringDecoder.decode("");
            parentGroup.showAd(activity, windowSize);
        } else {
            StringDecoder.decode("");
            // At the root, the share flag is cleared and failure is reported with code 509 when
            // the worker has an upload unit for adUnitId, or 500 otherwise.
            usedShareCache = false;
            int code;
            String msg;
            if (adWorker.hasUploadUnit(adUnitId)) {
                code = 509;
                msg = StringDecoder.decode("");
            } else {
                code = 500;
                msg = StringDecoder.decode("");
            }
            IAdListener2 listener = adListener;
            if (listener != null) {
                listener.onAdShowFailed(new ErrorInfo(code, msg));
            }
        }
        for (; i < 10; i++) {}
    }
}
