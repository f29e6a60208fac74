/*
 * A Runnable that reports one finished ad load. When run, it writes the loader's source type, the
 * group's priority, the loader's weight, the cache-mode flag and the position id to the group's ad
 * worker debug log. It then tells the group's listener that the ad has loaded.
 */
package com.xm.ark.adcore.ad.loader;

import static com.quavafen.callshow.StringDecoder.acceptGeneral;

public final class AdLoadedRunnable implements Runnable {
    public final BaseAdLoaderGroup owner;
    public final AdLoader loader;
    public AdLoadedRunnable(BaseAdLoaderGroup owner, AdLoader loader) {
        this.owner = owner;
        this.loader = loader;
    }
    @Override
    public final void run() {
        BaseAdLoaderGroup group = owner;
        AdLoader adLoader = loader;
        // Debug output is skipped when no worker is attached, but the listener is still notified.
        if (group.adWorker != null) {
            group.adWorker.appendDebugMessage(acceptGeneral("") + adLoader.getSource().getSourceType());
            group.adWorker.appendDebugMessage(acceptGeneral("") + group.priority);
            group.adWorker.appendDebugMessage(acceptGeneral("") + adLoader.getWeightL());
            group.adWorker.appendDebugMessage(acceptGeneral("") + group.adWorker.isCacheMode());
            group.adWorker.appendDebugMessage(acceptGeneral("") + adLoader.getPositionId());
        }

        String log = acceptGeneral("");

        if (group.adListener != null) {
            group.adListener.onAdLoaded();
        }
    }
}
