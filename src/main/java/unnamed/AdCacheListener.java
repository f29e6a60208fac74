/*
 * Handles the result of one preload request for an ad product id. On a load with a non-null
 * succeeded loader, it stores that loader and the current time in the manager's maps under the id.
 * A failure, or a null loader, stores nothing, but the request is still finished.
 */
package unnamed;

import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdWorker;

/**
 * 预加载结果：成功时把加载好的广告存进 AdPreloadManager 的缓存（记下时间），
 * 无论成败都结束这次请求，再开始排队中的下一个
 */
class AdCacheListener extends AdEventListener {
    final AdPreloadManager manager;
    final AdWorker adWorker;
    final String adProductId;

    AdCacheListener(AdPreloadManager manager, AdWorker adWorker, String adProductId) {
        this.manager = manager;
        this.adWorker = adWorker;
        this.adProductId = adProductId;
    }

    @Override
    public void onAdLoaded() {
        AdLoader loader = adWorker.getSucceedLoader();
        if (loader != null) {
            manager.loaders.put(adProductId, loader);
            manager.loadTimes.put(adProductId, System.currentTimeMillis());
        }
        finishRequest();
    }

    @Override
    public void onAdFailed(String msg) {
        finishRequest();
    }

    private void finishRequest() {
        // Runs after both success and failure, in this order: the id leaves the active requests
        // before loadNextPending and refreshExpiredLoaders run.
        AdPreloadManager.removeActiveRequest(manager, adProductId);
        AdPreloadManager.loadNextPending(manager);
        AdPreloadManager.refreshExpiredLoaders(manager);
    }
}
