/*
 * Tells the chain loader's listener that an ad has loaded, and does nothing when no listener is
 * set.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.IAdListener;

import java.util.Objects;

public final class AdLoadedCallbackTask implements Runnable {
    public final AdChainLoader controller;

    public AdLoadedCallbackTask(AdChainLoader adChainLoader) {
        this.controller = adChainLoader;
    }

    @Override
    public final void run() {
        BaseAdLoaderGroup stratifyGroup = this.controller;
        Objects.requireNonNull(stratifyGroup);
        StringDecoder.decode("");
        // The listener is read when the task runs, not when it is built.
        IAdListener iAdListener = stratifyGroup.adListener;
        if (iAdListener != null) {
            iAdListener.onAdLoaded();
        }
    }
}
