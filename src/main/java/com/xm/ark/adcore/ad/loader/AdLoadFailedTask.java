/*
 * Handles one loader's failure inside its group, running at most once per loader because of the
 * loader's callback flag. It marks the loader's parent as processed, sets the flag, and hands the
 * loader to the group's onLoaderAdded. Only when the group has finished does it also report an
 * unsuccessful load to BidRecordManager.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.core.managers.BidRecordManager;

import java.util.Objects;

public final class AdLoadFailedTask implements Runnable {
    public final BaseAdLoaderGroup stratifyGroup;
    public final AdLoader loader;

    public AdLoadFailedTask(BaseAdLoaderGroup adLoaderStratifyGroup, AdLoader adLoader) {
        this.stratifyGroup = adLoaderStratifyGroup;
        this.loader = adLoader;
    }

    @Override
    public final void run() {
        BaseAdLoaderGroup adLoaderStratifyGroup = this.stratifyGroup;
        AdLoader adLoader = this.loader;
        Objects.requireNonNull(adLoaderStratifyGroup);
        // A second run for the same loader does nothing, so the group and the bid record see each
        // failure once.
        if (!adLoader.hasCallBackADLoadORADFailed) {
            adLoader.markParentHasProcess();
            adLoader.hasCallBackADLoadORADFailed = true;
            adLoaderStratifyGroup.onLoaderAdded(adLoader);
            if (adLoaderStratifyGroup.finished) {
                // The first false marks this record as not loaded; the time stamp is taken when
                // the report is made.
                BidRecordManager.getInstance().notifyLoaded(false, adLoader.getStatisticsAdBean().getSessionId(), adLoader.getSourceSessionId(), adLoader.getStatisticsAdBean().getAdPosId(), adLoader.getPositionId(), adLoader.getPositionType(), adLoader.getStatisticsAdBean().getTrueEcpm(), adLoader.getStatisticsAdBean().getSourceId(), false, System.currentTimeMillis());
            }
        }
    }
}
