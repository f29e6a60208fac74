/*
 * Finishes a chain loader's loading by first trying the worker's cache for its key and ad unit. On
 * a hit, that loader goes to the front of the chain, is reported as the result, and a new request
 * starts. On a miss, a chain with no parent group instead takes the best loaded, unshown loader
 * from the worker's stratify groups before requesting again. The chain's loading is then finished.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;

import java.util.List;

public final class CacheLoadTask implements Runnable {
    public final AdChainLoader controller;

    public CacheLoadTask(AdChainLoader adChainLoader) {
        this.controller = adChainLoader;
    }

    @Override
    public final void run() {
        AdChainLoader adChainLoader = this.controller;
        adChainLoader.finished = true;
        // Starts as false and becomes true only when a cached or shared loader is used below.
        adChainLoader.usedShareCache = false;
        String str = adChainLoader.cacheKey;
        AdLoader cache = adChainLoader.adWorker.getCache(str, adChainLoader.adUnitId, 0);
        if (cache != null) {
            StringDecoder.decode("");
            cache.getPositionId();
            adChainLoader.prependLoader(cache);
            adChainLoader.usedShareCache = true;
            adChainLoader.notifyLoaderResult(cache);
            StringDecoder.decode("");
            adChainLoader.requestAd();
        } else {
            StringDecoder.decode("");
            // A chain that has a parent group skips both the fallback and the new request and only
            // finishes loading.
            if (adChainLoader.parentGroup == null) {
                // Fall back to the best loaded, not yet shown loader of the shared stratify groups
                AdLoader adLoader = null;
                // Walks up through parentGroup links from the worker's group and stops at the
                // first group that has a usable loader.
                for (BaseAdLoaderGroup adLoaderStratifyGroup = adChainLoader.adWorker.getAdLoaderStratifyGroup(); adLoaderStratifyGroup != null; adLoaderStratifyGroup = adLoaderStratifyGroup.parentGroup) {
                    if (adLoaderStratifyGroup.loaders.size() > 0) {
                        List<AdLoader> list = adLoaderStratifyGroup.loaders;
                        if (!(list == null || list.size() == 0)) {
                            for (AdLoader candidate : list) {
                                if (!candidate.isHasTransferShow()) {
                                    // Higher ecpm wins, then higher priorityS, then higher
                                    // weightL. For example, ecpm 5 beats 3, and at equal ecpm
                                    // priority 2 beats 1. A full tie keeps the loader seen first.
                                    if (candidate.loadSucceed && (adLoader == null || adLoader.getEcpm() < candidate.getEcpm() || (adLoader.getEcpm() == candidate.getEcpm() && (adLoader.getPriorityS() < candidate.getPriorityS() || (adLoader.getPriorityS() == candidate.getPriorityS() && adLoader.getWeightL() < candidate.getWeightL()))))) {
                                        adLoader = candidate;
                                    }
                                }
                            }
                        }
                        if (adLoader != null) {
                            StringDecoder.decode("");
                            adLoader.getPositionId();
                            adChainLoader.prependLoader(adLoader);
                            adChainLoader.usedShareCache = true;
                            // The chain's own loaders are cleared after the shared loader is
                            // prepended and before the result is reported.
                            adChainLoader.loaders.clear();
                            adChainLoader.notifyLoaderResult(adLoader);
                            break;
                        }
                    }
                }
                StringDecoder.decode("");
                adChainLoader.requestAd();
            }
            // Runs after every cache miss, whether or not a fallback was found, but never after a
            // cache hit.
            adChainLoader.finishLoading();
        }
    }
}
