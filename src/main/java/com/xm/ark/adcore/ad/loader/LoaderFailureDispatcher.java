package com.xm.ark.adcore.ad.loader;

public final class LoaderFailureDispatcher implements Runnable {
    public final AdLoaderStratifyGroup2 owner;
    public final AdLoader loader;

    public LoaderFailureDispatcher(AdLoaderStratifyGroup2 owner, AdLoader loader) {
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public final void run() {
        AdLoaderStratifyGroup2 owner = this.owner;
        AdLoader loader = this.loader;
        // 每个加载器只回调一次失败
        if (!loader.hasCallBackADLoadORADFailed) {
            loader.markParentHasProcess();
            loader.hasCallBackADLoadORADFailed = true;
            owner.onLoaderFailed(loader);
        }
    }
}
