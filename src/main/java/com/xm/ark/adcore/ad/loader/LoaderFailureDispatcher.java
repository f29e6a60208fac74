/*
 * Runnable that passes a loader's failure to its group, at most once per loader, guarded by a flag
 * stored on the loader.
 */
package com.xm.ark.adcore.ad.loader;

public final class LoaderFailureDispatcher implements Runnable {
    public final BaseAdLoaderGroup owner;
    public final AdLoader loader;

    public LoaderFailureDispatcher(BaseAdLoaderGroup owner, AdLoader loader) {
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public final void run() {
        BaseAdLoaderGroup owner = this.owner;
        AdLoader loader = this.loader;
        // 每个加载器只回调一次失败
        if (!loader.hasCallBackADLoadORADFailed) {
            // The parent is marked and the flag is set before onLoaderFailed runs, so a re-entrant
            // dispatch for the same loader does nothing.
            loader.markParentHasProcess();
            loader.hasCallBackADLoadORADFailed = true;
            owner.onLoaderFailed(loader);
        }
    }
}
