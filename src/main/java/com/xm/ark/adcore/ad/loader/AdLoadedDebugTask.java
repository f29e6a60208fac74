/*
 * Signals that an ad source has loaded: the current loader is taken from the shared group, its
 * details are logged through the worker, and the group's listener is called last.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;

/**
 * description ： 广告源加载完成
 */
final public class AdLoadedDebugTask implements Runnable {
    public final AbstractAdLoaderGroup holder;

    public AdLoadedDebugTask(AbstractAdLoaderGroup holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AbstractAdLoaderGroup loaderGroup = this.holder;

        // Fetched on every run, even when there is no worker to log to.
        AdLoader adLoader = loaderGroup.fetchLoader();

        // A missing worker or loader only skips logging; the listener below is still called.
        if (loaderGroup.adWorker != null && adLoader != null) {
            loaderGroup.adWorker.appendDebugMessage(StringDecoder.decode("") + adLoader.getSource().getSourceType());
            loaderGroup.adWorker.appendDebugMessage(StringDecoder.decode("") + adLoader.getPriorityS());
            loaderGroup.adWorker.appendDebugMessage(StringDecoder.decode("") + adLoader.getWeightL());
            loaderGroup.adWorker.appendDebugMessage(StringDecoder.decode("") + loaderGroup.adWorker.isCacheMode());
            loaderGroup.adWorker.appendDebugMessage(StringDecoder.decode("") + adLoader.getPositionId());
        }
        StringDecoder.decode("");
        if (loaderGroup.adListener != null) {
            loaderGroup.adListener.onAdLoaded();
        }
    }
}
