/*
 * Runnable that reports a failed stratified group load. It appends a debug message to the group's
 * ad worker if one is set, then calls onAdFailed on the listener if one is set.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;

/**
 * 加载失败
 */
public final class StratifyGroupFailRunnable implements Runnable {
    public final AbstractAdLoaderGroup group;

    public StratifyGroupFailRunnable(AbstractAdLoaderGroup abstractAdLoaderGroup) {
        this.group = abstractAdLoaderGroup;
    }

    @Override
    public final void run() {

        BaseAdLoaderGroup adLoaderStratifyGroup2 = this.group;
        // The group is not null-checked, so a null group throws NullPointerException here instead
        // of being skipped.
        if (adLoaderStratifyGroup2.adWorker != null) {
            adLoaderStratifyGroup2.adWorker.appendDebugMessage(StringDecoder.decode(""));
        }
        StringDecoder.decode("");


        if (adLoaderStratifyGroup2.adListener != null) {
            adLoaderStratifyGroup2.adListener.onAdFailed(StringDecoder.decode(""));
        }

    }
}
