/*
 * Reports an ad source finishing its load, appending the current loader's source type, priority,
 * weight, cache mode and position id to the worker's debug log before calling the group's
 * listener.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;

/**
 * description ： 广告源加载完成
 */
final public class AdLoadedDebugNotifier implements Runnable {
    public final AbstractAdLoaderGroup holder;

    public AdLoadedDebugNotifier(AbstractAdLoaderGroup holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AbstractAdLoaderGroup loaderGroup = this.holder;

        // The loader is fetched only when a worker exists, so fetchLoader() is not called at all
        // without one.
        if (loaderGroup.adWorker != null) {
            AdLoader adLoader = loaderGroup.fetchLoader();

            if (adLoader != null) {
                loaderGroup.adWorker.appendDebugMessage(StringDecoder.decode("") + adLoader.getSource().getSourceType());
                loaderGroup.adWorker.appendDebugMessage(StringDecoder.decode("") + adLoader.getPriorityS());
                loaderGroup.adWorker.appendDebugMessage(StringDecoder.decode("") + adLoader.getWeightL());
                loaderGroup.adWorker.appendDebugMessage(StringDecoder.decode("") + loaderGroup.adWorker.isCacheMode());
                loaderGroup.adWorker.appendDebugMessage(StringDecoder.decode("") + adLoader.getPositionId());
            }
        }


        // The listener runs whether or not the debug lines were written; a null listener skips the
        // callback.
        if (loaderGroup.adListener != null) {
            StringDecoder.decode("");
            loaderGroup.adListener.onAdLoaded();
        }


    }
}
