/*
 * Runnable that reports a failed chain load. It appends a debug message to the group's ad worker,
 * then calls onAdFailed on its listener, skipping either step when that member is null.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;

public final class AdWorkerFailRunnable implements Runnable {
    public final AdChainLoader group;

    public AdWorkerFailRunnable(AdChainLoader adChainLoader) {
        this.group = adChainLoader;
    }

    @Override
    public final void run() {
        BaseAdLoaderGroup stratifyGroup = this.group;


        // The group itself is not null-checked, so a null group throws NullPointerException on
        // this read.
        if (stratifyGroup.adWorker != null) {
            stratifyGroup.adWorker.appendDebugMessage(StringDecoder.decode(""));
        }

        StringDecoder.decode("");

        if (stratifyGroup.adListener != null) {
            stratifyGroup.adListener.onAdFailed(StringDecoder.decode(""));
        }
    }
}
