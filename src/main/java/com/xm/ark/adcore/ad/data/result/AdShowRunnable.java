/*
 * Calls onAdShowed on the native ad's listener when run, skipping silently if no listener is set
 * at that time.
 */
package com.xm.ark.adcore.ad.data.result;

public final class AdShowRunnable implements Runnable {

    public final NativeAd nativeAd;

    public AdShowRunnable(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void run() {
        if (nativeAd.mAdListener != null) {
            nativeAd.mAdListener.onAdShowed();
        }
    }

}
