/*
 * Runnable that tells a loader group's ad listener the ad has loaded, and does nothing when the
 * group has no listener.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.IAdListener;

public final class AdLoadedNotifier2 implements Runnable {

    public final AbstractAdLoaderGroup owner;

    public AdLoadedNotifier2(AbstractAdLoaderGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        StringDecoder.decode("");
        IAdListener adListener = owner.adListener;
        if (null != adListener) {
            adListener.onAdLoaded();
        }
    }
}
