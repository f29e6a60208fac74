/*
 * An ad loader group that only fills caches: it never reports itself ready, showing does nothing
 * and it never loads from the shared pool. Loaded bidding or multi-level loaders are screened by
 * eCPM against the current fill mode before they count as successes or go into the worker's cache.
 * A loader that loses a bid is either dropped, or cached and put back at the head of the queue.
 */
package com.xm.ark.adcore.ad.loader;

import static com.quavafen.callshow.StringDecoder.acceptGeneral;

import android.app.Activity;

import unnamed.StringBuilderHelper;

/**
 * 实现缓存相关的逻辑
 */
public class CacheFillLoader extends AbstractAdLoaderGroup {

    public CacheFillLoader(AdRequestBean adRequestBean) {
        super(adRequestBean);

        String prefix = acceptGeneral("");
        String suffix = "";

        // Modes are checked in a fixed order and only the first match sets the suffix; the
        // high-eCPM pool mode alone also replaces the prefix.
        if (adWorker.isPushCacheMode()) {
            suffix = acceptGeneral("");
        } else if (adWorker.isFillHighEcpmMode()) {
            suffix = acceptGeneral("");
        } else if (adWorker.isFillVAdPosIdCacheMode()) {
            suffix = acceptGeneral("");
        } else if (adWorker.isFillHighEcpmPoolMode()) {
            suffix = acceptGeneral("");
            prefix = acceptGeneral("");
        }

        logTag = StringBuilderHelper.newBuilder(prefix)
                .append(acceptGeneral(""))
                .append(adCodeKey)
                .append(acceptGeneral(""))
                .append(adRequestBean.getPositionId())
                .append(acceptGeneral(""))
                .append(groupName)
                .append(acceptGeneral(""))
                .append(suffix)
                .append(acceptGeneral(""))
                .toString();

    }

    /**
     * 判断广告的 eCPM 是否不高于当前缓存模式的限制价格，满足时不放入缓存
     *
     * @param loader
     * @return
     */
    private boolean isEcpmQualified(AdLoader loader) {
        double loadEcpm = loader.getEcpm();
        acceptGeneral("");

        // 高 eCPM 填充模式，判断 loadEcpm <= lowestEcmp
        if (adWorker.isFillHighEcpmMode()) {
            // A null lowest eCPM falls back to 0, so then only loaders at or below 0 are rejected.
            // With a lowest of 5.0, a loader at 4.0 is rejected and one at 6.0 passes; this branch
            // wins if both high-eCPM flags are set.
            double maxEcpm = adWorker.getLowestEcmp() != null ? adWorker.getLowestEcmp() : 0;
            acceptGeneral("");
            return loadEcpm <= maxEcpm;
        }

        // 高 eCPM 池填充模式，判断是否低于竞价限制价格
        if (adWorker.isFillHighEcpmPoolMode()) {
            Double poolEcpm = adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode();
            String key = logTag + acceptGeneral("") + poolEcpm;
            // Here the comparison is strict and a null limit rejects nothing: with a limit of 5.0,
            // a loader at 4.9 is rejected but one at 5.0 passes.
            return poolEcpm != null && loadEcpm < poolEcpm;
        }

        // In every other mode no loader is rejected by price.
        return false;
    }

    /**
     * 判断当前 Loader 的类型（多层级、竞价）
     *
     * @param loader
     * @return
     */
    private boolean isBiddingOrMultilevel(AdLoader loader) {
        boolean result = loader != null && (loader.isBiddingMode() || loader.isMultilevelMode());
        return result;
    }

    @Override
    protected boolean loadFromSharePool(AdLoader loader) {
        return false;
    }

    @Override
    public boolean checkReady() {
        return false;
    }

    @Override
    public void showAd(Activity activity, int adSourceType) {
    }

    @Override
    protected void onLoadSucceeded(AdLoader loader) {
        String log = acceptGeneral("");

        // Rejected bidding or multi-level loaders are not counted as successful loads; all other
        // loaders are counted.
        if (isBiddingOrMultilevel(loader) && isEcpmQualified(loader)) {
            log = acceptGeneral("")
                    + loader.getSceneAdId()
                    + acceptGeneral("")
                    + loader.getPositionId()
                    + acceptGeneral("")
                    + loader.getEcpm()
                    + acceptGeneral("");
            return;
        }

        adWorker.addAdLoadedSuccessCount(adUnitId);
    }

    @Override
    public void cacheLoader(String key, AdLoader loader) {
        String log = acceptGeneral("");

        // Same rule as onLoadSucceeded, so a loader that was not counted is also kept out of the
        // cache.
        if (isBiddingOrMultilevel(loader) && isEcpmQualified(loader)) {
            log = acceptGeneral("")
                    + loader.getSceneAdId()
                    + acceptGeneral("")
                    + loader.getPositionId()
                    + acceptGeneral("")
                    + loader.getEcpm()
                    + acceptGeneral("");

            return;
        }

        adWorker.autoPutCache(key, loader);
    }

    @Override
    protected void notifyBiddingChange(AdLoader killedLoader, AdLoader winLoader) {
        double ecpm = killedLoader.getEcpm();
        acceptGeneral("");

        // A losing loader whose eCPM is rejected is only recorded and removed. One that passes is
        // also cached under the group's cache key and prepended so it stays available; the price
        // check here applies whatever the loader's mode.
        if (isEcpmQualified(killedLoader)) {
            if (adWorker.isFillHighEcpmMode()) {
                String log = acceptGeneral("");
                trace.append(acceptGeneral(""));
            } else if (adWorker.isFillHighEcpmPoolMode()) {
                StringBuilderHelper.log("", "",
                        "");
                trace.append(acceptGeneral(""));
            }
            recordAndRemove(killedLoader, true);
            return;
        } else {
            trace.append(acceptGeneral(""));
        }

        recordAndRemove(killedLoader, true);
        cacheLoader(cacheKey, killedLoader);
        prependLoader(killedLoader);
    }
}
