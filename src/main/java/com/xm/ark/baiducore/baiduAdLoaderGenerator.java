/*
 * Factory that turns one ad position config into a Baidu-backed AdLoader. createLoader reads the
 * source type from the AdSource and the ad type from the config item, rejects sources whose type
 * does not match a decoded name, then maps the numeric ad type to one concrete loader class. A
 * null item falls back to type -1, which matches no case, so callers must treat a null return as
 * "no loader for this position".
 */
package com.xm.ark.baiducore;

import android.content.Context;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.BaiduSplashAdWorker;
import unnamed.ExpressInterstitialLoader;
import unnamed.RewardVideoAdLoader;
import unnamed.BaiduFeedAd;
import unnamed.BaiduFeedAd2;
import unnamed.BaiduFullScreenVideoAdLoader;
import unnamed.BaiduInterstitialSplashLoader;
import unnamed.BaiduNativeLoader;
import unnamed.BaiduFeedAdLoader;
import unnamed.BaiduExpressAdLoader;
import unnamed.BaiduVideoFeedAdLoader;
import unnamed.BaiduRewardVideoAdWorker;
import unnamed.BannerAdLoader;
import unnamed.BaiduNativeAdLoader;

public class baiduAdLoaderGenerator implements IAdComponentLoaderGenerator {

    static {
        StringDecoder.decode("");
    }

    /**
     * All six arguments are handed unchanged to whichever loader is built; context, listener,
     * params and tag are not checked here.
     */
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adWorkerParams, String tag) {
        // These defaults keep the method from failing on a null AdSource or item: the empty source
        // goes into the type comparisons below, and type -1 reaches the switch without matching
        // any case.
        String source = "";
        if (adSource != null) {
            source = adSource.getSourceType();
        }
        int adType = -1;
        if (item != null) {
            adType = item.getAdType();
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Case-insensitive gate: a source of any other type returns null at once, before any
        // loader is considered.
        boolean equals = source.equalsIgnoreCase(StringDecoder.decode(""));
        if (!equals) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        AdLoader adLoader = null;
        // Unlike the gate above, this comparison is case-sensitive, so a source type that differs
        // only in letter case passes the gate yet leaves adLoader null.
        if (source.equals(StringDecoder.decode(""))) {
            // pick the loader implementation for the configured ad type
            switch (adType) {
                // Types 2 to 15 each map to exactly one class; any other value, including the -1
                // default, falls through and leaves adLoader null.
                case 2:
                    adLoader = new BaiduSplashAdWorker(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                case 3:
                    adLoader = new BaiduFeedAdLoader(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                case 4:
                    adLoader = new BaiduNativeAdLoader(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                case 5:
                    adLoader = new BaiduVideoFeedAdLoader(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                // For example, an item with ad type 6 gets a BaiduRewardVideoAdWorker while type
                // 11 gets a RewardVideoAdLoader; both receive the same six arguments, so only the
                // type number picks the class.
                case 6:
                    adLoader = new BaiduRewardVideoAdWorker(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                case 7:
                    adLoader = new BannerAdLoader(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                case 8:
                    adLoader = new BaiduNativeLoader(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                case 9:
                    adLoader = new BaiduExpressAdLoader(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                case 10:
                    adLoader = new ExpressInterstitialLoader(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                case 11:
                    adLoader = new RewardVideoAdLoader(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                case 12:
                    adLoader = new BaiduFeedAd(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                case 13:
                    adLoader = new BaiduFeedAd2(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                case 14:
                    adLoader = new BaiduFullScreenVideoAdLoader(context, adSource, item, listener, adWorkerParams, tag);
                    break;

                case 15:
                    adLoader = new BaiduInterstitialSplashLoader(context, adSource, item, listener, adWorkerParams, tag);
                    break;
            }
        }

        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        // The outcome is only inspected here and nothing is stored or reported back, so the return
        // value is the sole result of the call.
        if (adLoader != null) {
            StringDecoder.decode("");
            adLoader.getClass().getSimpleName();
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }

        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        // May be null for a rejected source or an unmapped type; the caller decides what to do
        // with such a position.
        return adLoader;
    }
}
