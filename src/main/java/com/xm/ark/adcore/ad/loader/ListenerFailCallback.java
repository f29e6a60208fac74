/*
 * Runnable that reports a failure to the listener of the owning AdLoaderStratifyGroup. The
 * listener is read when run executes, not at construction, and a null listener means nothing
 * happens.
 */
package com.xm.ark.adcore.ad.loader;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.IAdListener;

public final class ListenerFailCallback implements Runnable {

    public final AdLoaderStratifyGroup owner;

    public ListenerFailCallback(AdLoaderStratifyGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        IAdListener adListener = owner.adListener;
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }
}
