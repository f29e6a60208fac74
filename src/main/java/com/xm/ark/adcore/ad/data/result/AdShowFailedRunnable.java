/*
 * Reports a failed show to the ad's listener. The order of checks matters: IAdListener2 receives
 * the ErrorInfo, any other listener gets the no-argument call, and a null listener gets nothing.
 */
package com.xm.ark.adcore.ad.data.result;

import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

public final class AdShowFailedRunnable implements Runnable {
    /**
     * Raw NativeAd: only its listener is read here.
     */
    public final NativeAd nativeAd;
    public final ErrorInfo errorInfo;

    public AdShowFailedRunnable(NativeAd nativeAd, ErrorInfo errorInfo) {
        this.nativeAd = nativeAd;
        this.errorInfo = errorInfo;
    }

    @Override
    public final void run() {
        if (nativeAd.mAdListener instanceof IAdListener2) {
            ((IAdListener2) nativeAd.mAdListener).onAdShowFailed(errorInfo);
        } else if (nativeAd.mAdListener != null) {
            nativeAd.mAdListener.onAdShowFailed();
        }
    }
}
