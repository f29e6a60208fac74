/*
 * Runnable that tells the listener held by the given group that an ad has loaded; it reads the
 * listener when run, so a listener set after construction is still notified, and a null listener
 * is skipped.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.IAdListener;

public final class AdLoadedNotifier implements Runnable {

    public final AdLoaderStratifyGroup group;

    public AdLoadedNotifier(AdLoaderStratifyGroup group) {
        this.group = group;
    }

    @Override
    public final void run() {
        StringDecoder.decode("");
        IAdListener listener = group.adListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
