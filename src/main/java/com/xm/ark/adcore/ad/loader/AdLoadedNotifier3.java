/*
 * Runnable that tells a loader group's listener that the ad has loaded, and does nothing when no
 * listener is set.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;

import java.util.Objects;

public final class AdLoadedNotifier3 implements Runnable {
    public final AbstractAdLoaderGroup group;

    public AdLoadedNotifier3(AbstractAdLoaderGroup abstractAdLoaderGroup) {
        this.group = abstractAdLoaderGroup;
    }


    @Override
    public final void run() {
        BaseAdLoaderGroup stratifyGroup = this.group;
        // A null group throws NullPointerException here, before the listener check.
        Objects.requireNonNull(stratifyGroup);

        StringDecoder.decode("");
        if (stratifyGroup.adListener != null) {
            stratifyGroup.adListener.onAdLoaded();
        }
    }
}
