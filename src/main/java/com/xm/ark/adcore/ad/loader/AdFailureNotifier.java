/*
 * Runnable that reports a failed ad load for a loader group. It first adds a debug message to the
 * group's ad worker, then sends a failure message to the group's ad listener. Each step is skipped
 * on its own when that object is null.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;

public final class AdFailureNotifier implements Runnable {

    public final AbstractAdLoaderGroup owner;

    public AdFailureNotifier(AbstractAdLoaderGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BaseAdLoaderGroup owner = this.owner;
        AdWorker adWorker = owner.adWorker;
        if (null != adWorker) {
            adWorker.appendDebugMessage(StringDecoder.decode(""));
        }
        StringDecoder.decode("");
        IAdListener adListener = owner.adListener;
        if (null != adListener) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }
}
