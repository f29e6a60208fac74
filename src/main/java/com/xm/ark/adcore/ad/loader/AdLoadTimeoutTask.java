/*
 * Runnable fired when an ad load runs too long: it moves the loader on to its next candidate,
 * records a failure stat, then marks the loader as timed out.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;

public final class AdLoadTimeoutTask implements Runnable {

    public final AdLoader loader;

    public AdLoadTimeoutTask(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        AdLoader adLoader = this.loader;


        adLoader.loadNext();

        adLoader.loadFailStat(StringDecoder.decode(""));
        // The flag is set last, so loadNext and the stat call still see it unset.
        adLoader.isTimeOut = true;
    }
}
