/*
 * Picks and shows one ad from a group ranked by ecpm, weighing the chain head against cached
 * loaders. checkReady and showAd share a first step: when the head is a cache entry, a VAD
 * position request or a high-ecpm pool entry, and isHasTransferShow is true, it is swapped for
 * another cached loader and the method runs again. showAd then either compares the head with the
 * first listed loader by ecpm, priority and weight, or, when selectByBidding is set, lets
 * AdLoaderSelector choose and reports the bidding win. The chosen loader becomes an entity bound
 * to this request's listener and is shown; every failure path reports to adListener.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import unnamed.StatisticsReporter;

public class EcpmAdLoaderGroup extends AbstractAdLoaderGroup {

    /** 展示中标记 */
    protected boolean showing;
    /** 按竞价从缓存选取展示广告 */
    protected boolean selectByBidding;


    public EcpmAdLoaderGroup(AdRequestBean adRequestBean) {
        super(adRequestBean);
        logTag = StringDecoder.decode("") + groupName + StringDecoder.decode("") + adRequestBean.getPositionId() + StringDecoder.decode("") + priority + StringDecoder.decode("");
    }

    @Override
    public boolean checkReady() {
        // Looks with needDel false, so checking does not take the loader out of the cache.
        AdLoader adLoader = obtainLoader(false);
        if (adLoader != null) {
            if ((adLoader.isCache() ||
                    adLoader.isVADPosIdRequest() ||
                    adLoader.isHighEcpmPoolCache())
                    && adLoader.isHasTransferShow()) {
                // The flagged loader is replaced: a cached loader is fetched (and taken out of the
                // cache only for high-ecpm pool entries), the old loader is removed and
                // disconnected, the new one goes to the head, and the check repeats on it. If the
                // cache has nothing, the flagged loader still counts as ready.
                AdLoader stratifyGroup = getCachedLoader(adLoader.isHighEcpmPoolCache());
                if (stratifyGroup != null) {
                    StringDecoder.decode("");
                    stratifyGroup.getPositionId();
                    trace.append(StringDecoder.decode(""));
                    removeLoader(adLoader, true);

                    prependLoader(stratifyGroup);
                    boolean ready = checkReady();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return ready;
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    @Override
    protected void notifyBiddingChange(AdLoader adLoader, AdLoader stratifyGroup) {
        // Moves the winning adLoader to the head and makes sure both it and stratifyGroup end up
        // in the worker's cache. stratifyGroup is removed from whichever group owns it. Loaders
        // that are already cache entries are not stored again, and a cached adLoader is not moved
        // to the head.
        if (stratifyGroup != null) {
            if (stratifyGroup.getParentAdLoaderStratifyGroup() != null) {
                trace.append(StringDecoder.decode(""));
                stratifyGroup.getParentAdLoaderStratifyGroup().removeLoader(stratifyGroup, true);
            }
            if (!stratifyGroup.isCache()) {
                adWorker.autoPutCache(cacheKey, stratifyGroup);
            }

        }
        if (!adLoader.isCache()) {
            trace.append(StringDecoder.decode(""));
            removeLoader(adLoader, true);
            adWorker.autoPutCache(cacheKey, adLoader);
            prependLoader(adLoader);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }



    @Override
    public void showAd(Activity activity, int i) {
        StringDecoder.decode("");
        trace.toString();

        // Reads without deleting from the cache. cacheLoader is the first element of the loaders
        // list, the rival to the head.
        AdLoader loader = obtainLoader(false);
        AdLoader cacheLoader = null;
        if (loaders.size() > 0) {
            cacheLoader = loaders.get(0);
        }

        if (loader != null) {

            // Binds the loader to this group before any chain changes, because removeLoader only
            // edits the chain of the loader's parent group.
            loader.setParentAdLoaderStratifyGroup(this);

            StringDecoder.decode("");
            // The same swap as in checkReady, except that a listed loader is used before a new
            // cache fetch. After the swap, showAd runs again with the new head.
            if ((loader.isCache() ||
                    loader.isVADPosIdRequest() ||
                    loader.isHighEcpmPoolCache())
                    && loader.isHasTransferShow()) {

                StringDecoder.decode("");
                loader.getPositionId();
                if (cacheLoader != null) {
                    StringDecoder.decode("");
                    cacheLoader.getPositionId();
                } else {
                    cacheLoader = getCachedLoader(loader.isHighEcpmPoolCache());
                    if (cacheLoader != null) {
                        StringDecoder.decode("");
                        cacheLoader.getPositionId();
                    }
                }

                if (cacheLoader != null) {
                    trace.append(StringDecoder.decode(""));
                    removeLoader(loader, true);

                    prependLoader(cacheLoader);
                    showAd(activity, i);
                } else {
                    // With no replacement, the show fails with code 503 and nothing is shown.
                    StringDecoder.decode("");
                    loader.showFailStat(StringDecoder.decode(""));

                    ErrorInfo errorInfo = new ErrorInfo(503, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdShowFailed(errorInfo);
                    }
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }


            StringDecoder.decode("");
            loader.getPositionId();


            // hasImp is passed to fetchFromCache as its needDel flag, so a loader under an
            // impression limit causes the chosen cache entry to be taken out.
            boolean hasImp = ImpressionLimiter.hasImpressionLimit(loader);


            AdLoader showAdLoader;
            if (!selectByBidding) {
                // compareValue is 1 when the head wins and -1 when the listed loader wins. It
                // compares ecpm, then priorityS, then weightL, and a full tie goes to the listed
                // loader. Example: ecpm 50 vs 50, priority 2 vs 2, weight 3 vs 5 gives -1. With no
                // listed loader the head wins.
                int compareValue = -1;
                if (cacheLoader != null) {
                    if (loader.getEcpm() == cacheLoader.getEcpm()) {
                        if (loader.getPriorityS() == cacheLoader.getPriorityS()) {
                            compareValue = loader.getWeightL() > cacheLoader.getWeightL() ? 1 : -1;
                        } else {
                            compareValue = loader.getPriorityS() > cacheLoader.getPriorityS() ? 1 : -1;
                        }
                    } else {
                        compareValue = loader.getEcpm() > cacheLoader.getEcpm() ? 1 : -1;
                    }
                } else if (cacheLoader != null) {
                    compareValue = 0;
                } else {
                    compareValue = 1;
                }

                if (compareValue < 0) {
                    trace.append(StringDecoder.decode(""));
                    // The listed loader becomes the head, and it is the loader compared against
                    // the cache next.
                    removeLoader(cacheLoader, true);

                    prependLoader(cacheLoader);

                    loader = cacheLoader;
                }

                // A better cached loader takes the place of the head. A head that was not itself a
                // cache entry is put into the cache and the cache pool is refreshed, so it stays
                // available.
                showAdLoader = fetchFromCache(loader, hasImp);
                if (showAdLoader != null) {
                    trace.append(StringDecoder.decode(""));
                    removeLoader(loader, true);

                    prependLoader(showAdLoader);

                    if (!loader.isCache()) {
                        adWorker.autoPutCache(cacheKey, loader);
                        adWorker.refreshCacheToAdCachePool(cacheKey);
                    }

                    StringDecoder.decode("");
                    showAdLoader.getEcpm();
                    StringDecoder.decode("");
                    loader.getEcpm();
                    StringDecoder.decode("");
                } else {
                    // With no better cached loader, a head in cooldown is not shown. The request
                    // count is reported, a non-cache head is cached, a cached head calls
                    // subCacheQuoteCount, and the listener gets code -500.
                    if (ImpressionLimiter.isInCooldown(loader)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        showing = false;
                        StatisticsReporter.reportAdRequestTimes(loader.getStatisticsAdBean(), 1);

                        if (!loader.isCache()) {
                            adWorker.autoPutCache(cacheKey, loader);
                            adWorker.refreshCacheToAdCachePool(cacheKey);
                        } else {
                            StringDecoder.decode("");
                            loader.subCacheQuoteCount();
                        }

                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return;
                    }
                    StringDecoder.decode("");
                    // Otherwise the head itself is shown.
                    showAdLoader = loader;
                }
            } else {

                // Bidding mode: element 0 is the loader to show (or null), and element 1 is passed
                // on to reportBiddingWin.
                AdLoader[] adLoaders = AdLoaderSelector.selectCachedLoaders(groupName, adWorker, loader, hasImp, false);

                showAdLoader = adLoaders[0];
                AdLoader chooseLoader = adLoaders[1];


                if (showAdLoader != null) {
                    // A cached head that loses calls subCacheQuoteCount before it is removed and
                    // disconnected.
                    if (loader.isCache()) {
                        loader.subCacheQuoteCount();
                    }
                    trace.append(StringDecoder.decode(""));
                    removeLoader(loader, true);

                    prependLoader(showAdLoader);
                    if (!loader.isCache()) {
                        adWorker.autoPutCache(cacheKey, loader);
                        adWorker.refreshCacheToAdCachePool(cacheKey);
                    }

                    // A losing head that is in cooldown is still counted as one request.
                    if (ImpressionLimiter.isInCooldown(loader)) {
                        StatisticsReporter.reportAdRequestTimes(loader.getStatisticsAdBean(), 1);
                    }

                    StringDecoder.decode("");
                    showAdLoader.getEcpm();
                    StringDecoder.decode("");
                    loader.getEcpm();
                    StringDecoder.decode("");

                } else {
                    // The same cooldown failure as in the non-bidding branch, with code -500.
                    if (ImpressionLimiter.isInCooldown(loader)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        showing = false;
                        StatisticsReporter.reportAdRequestTimes(loader.getStatisticsAdBean(), 1);
                        if (!loader.isCache()) {
                            adWorker.autoPutCache(cacheKey, loader);
                            adWorker.refreshCacheToAdCachePool(cacheKey);
                        } else {
                            StringDecoder.decode("");
                            loader.subCacheQuoteCount();
                        }

                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return;
                    }
                    StringDecoder.decode("");
                    showAdLoader = loader;
                }

                // Reported in both outcomes, including when the head itself is shown.
                BiddingPriceHelper.reportBiddingWin(showAdLoader, loader, chooseLoader);
            }

            // toEntity binds the chosen loader to this request's context, worker, params, session
            // id and listener. The entity, not the chain loader, is what gets shown, and it is
            // given this group as its parent.
            AdLoader entityLoader = showAdLoader.toEntity(context, adWorker, workerParams, adUnitId, adListener);

            entityLoader.setParentAdLoaderStratifyGroup(this);
            entityLoader.show(activity, i);
        } else {
            StringDecoder.decode("");
            showing = false;
            ErrorInfo errorInfo;

            // No loader at all: code 509 when adWorker.hasUploadUnit(adUnitId) is true, otherwise
            // 500.
            if (adWorker.hasUploadUnit(adUnitId)) {
                errorInfo = new ErrorInfo(509, StringDecoder.decode(""));
            } else {
                errorInfo = new ErrorInfo(500, StringDecoder.decode(""));
            }

            if (adListener != null) {
                adListener.onAdShowFailed(errorInfo);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
