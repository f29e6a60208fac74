/*
 * Runnable that, when run, reports the worker's succeeded loader to its show helper as a
 * successful load.
 */
package com.xm.ark.adcore.core;

/**
 * 广告展示后：记录本次广告追踪成功
 */
final class AdShowedTask implements Runnable {

    private final AdWorker adWorker;

    AdShowedTask(AdWorker adWorker) {
        this.adWorker = adWorker;
    }

    @Override
    public void run() {
        adWorker.mShowHelper.onLoadSuccess(adWorker, adWorker.getSucceedLoader());
    }
}
