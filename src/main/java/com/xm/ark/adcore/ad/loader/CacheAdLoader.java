/*
 * Ad chain loader that only fills the ad cache and is never itself shown. It accepts only loaders
 * that support caching and puts each loader result into the worker's cache under cacheKey. It
 * reports itself as never ready and never loads from the shared pool.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;

import unnamed.StringBuilderHelper;

/**
 * 缓存广告加载器。
 * <p>只接收支持缓存的广告加载器，加载结果放入广告缓存。</p>
 */
public class CacheAdLoader extends AdChainLoader {

    public CacheAdLoader(AdRequestBean worker) {
        super(worker);
        String logTag = StringDecoder.decode("");
        String from = "";
        // The worker modes are tested in this order and the first one that holds picks the source
        // label, so push-cache mode wins over the others; if none holds, the label stays empty.
        // Only the high-ECPM pool mode also swaps the tag prefix.
        if (adWorker.isPushCacheMode()) {
            from = StringDecoder.decode("");
        } else if (adWorker.isFillHighEcpmMode()) {
            from = StringDecoder.decode("");
        } else if (adWorker.isFillVAdPosIdCacheMode()) {
            from = StringDecoder.decode("");
        } else if (adWorker.isFillHighEcpmPoolMode()) {
            from = StringDecoder.decode("");
            logTag = StringDecoder.decode("");
        }
        logTag = StringBuilderHelper.withPrefix(logTag)
                .append(StringDecoder.decode(""))
                .append(adCodeKey)
                .append(StringDecoder.decode(""))
                .append(worker.getPositionId())
                .append(StringDecoder.decode(""))
                .append(groupName)
                .append(StringDecoder.decode(""))
                .append(from)
                .append(StringDecoder.decode(""))
                .toString();
    }

    @Override
    public boolean checkReady() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    protected void notifyLoaderResult(AdLoader resultLoader) {
        StringDecoder.decode("");
        // Without an observable the result is only cached. Otherwise the loader is first taken out
        // by recordAndRemove, then cached, then added back at the head by prependLoader, and only
        // after that does the parent run its own notification.
        if (null == loadObservable) {
            adWorker.autoPutCache(cacheKey, resultLoader);
        } else {
            trace.append(StringDecoder.decode(""));
            recordAndRemove(resultLoader, false);
            adWorker.autoPutCache(cacheKey, resultLoader);
            prependLoader(resultLoader);
        }
        super.notifyLoaderResult(resultLoader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void appendLoader(AdLoader l) {
        // Loaders that cannot be cached are dropped here and never reach the parent chain.
        if (!l.isSupportCache()) {
            String message = logTag + l + StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        super.appendLoader(l);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void showAd(Activity activity, int groupIndex) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected boolean loadFromSharePool(AdLoader loader) {
        for (int i = 0; i < 10; i++) {}
        return false;
    }
}
