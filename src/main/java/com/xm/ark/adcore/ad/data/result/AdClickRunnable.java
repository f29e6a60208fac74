/*
 * Forwards a click to the native ad's listener when run. It does nothing if the listener is null
 * at that moment.
 */
package com.xm.ark.adcore.ad.data.result;

public final class AdClickRunnable implements Runnable {

    public final NativeAd nativeAd;

    public AdClickRunnable(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void run() {
        if (nativeAd.mAdListener != null) {
            nativeAd.mAdListener.onAdClicked();
        }
    }
}
