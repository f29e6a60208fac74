/*
 * Picks the ad loader for one ad slot from its ad source and its position config. The source type
 * must pass two checks against decoded constants: a case-insensitive one and then a case-sensitive
 * one. After that, the config item's ad type chooses which loader to build, and the caller's
 * arguments are handed to it unchanged. Any other source returns null straight away. A source that
 * fails the second check, or an ad type with no case, also ends in null. The code after the switch
 * does not change the result.
 */
package com.xm.ark.csjcore;

import android.content.Context;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.StringBuilderHelper;
import unnamed.TtFeedAdLoader;
import unnamed.FullScreenVideoAdWorker;
import unnamed.TtInteractionAdLoader;
import unnamed.CsjSplashAdLoader;
import unnamed.DrawFeedAdLoader;
import unnamed.AbstractBiddingAdLoader;
import unnamed.TtBannerAdLoader;
import unnamed.TtNativeAdLoader;
import unnamed.TtExpressAdLoader;
import unnamed.TtExpressFeedAdLoader;
import unnamed.TtSplashAd;
import unnamed.RewardVideoAdapter;
import unnamed.CsjExpressBannerAdLoader;
import unnamed.CsjNativeBannerAdLoader;
import unnamed.SplashAdLoader;
import unnamed.CsjBanner45dpAdLoader;
import unnamed.CsjExpressFullScreenVideoAdLoader;
import unnamed.FullScreenVideoAdLoader;
import unnamed.TtFullScreenVideoLoader;

/**
 * 广告组件生成器 (CSJSDK接入)
 */
public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Returns a new loader each call and keeps no state between calls, so the same inputs build
     * separate instances. The caller must handle a null result, because several input combinations
     * produce no loader.
     */
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        AbstractBiddingAdLoader adLoader = null;
        // When adSource is null the fallback is the empty sourceType, so equalsIgnoreCase is never
        // called on null.
        String sourceType = "", adActualSource = (adSource != null ? adSource.getSourceType() : sourceType);
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // This check ignores case, but the inner check does not. A source type that differs from
        // the constant only by case passes here, yet builds no loader and returns null.
        if (adActualSource.equalsIgnoreCase(StringDecoder.decode(""))) {
            // sourceType keeps its empty starting value when adSource is null, and is only
            // replaced by the source's own type here.
            if (adSource != null) {
                sourceType = adSource.getSourceType();
            }
            // A missing config item gives -1, which no case matches, so the loader stays null.
            int adTypeValue = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
            if (sourceType.equals(StringDecoder.decode(""))) {
                // Ad types 3, 9, 10, 11, 13, 14, 18, 19, 24 and anything above 27 or below 1 fall
                // to default and return null. For example, adType 2 builds a RewardVideoAdapter
                // and adType 12 builds a TtBannerAdLoader.
                switch (adTypeValue) {
                    case 1:
                        // Every case passes the same six arguments in the same order, so adding a
                        // type only needs a new case with its class.
                        adLoader = new TtSplashAd(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 2:
                        adLoader = new RewardVideoAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 4:
                        adLoader = new TtFeedAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 5:
                        adLoader = new FullScreenVideoAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 6:
                        adLoader = new TtInteractionAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 7:
                        adLoader = new CsjSplashAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 8:
                        adLoader = new DrawFeedAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 12:
                        adLoader = new TtBannerAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 15:
                        adLoader = new TtNativeAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);

                        break;
                    case 16:
                        adLoader = new TtExpressAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 17:
                        adLoader = new TtExpressFeedAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 20:
                        adLoader = new CsjExpressBannerAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 21:
                        adLoader = new CsjNativeBannerAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 22:
                        adLoader = new SplashAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 23:
                        adLoader = new CsjBanner45dpAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 25:
                        adLoader = new CsjExpressFullScreenVideoAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;

                    case 26:
                        adLoader = new FullScreenVideoAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 27:
                        adLoader = new TtFullScreenVideoLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (67108864L > StringBuilderHelper.getValue("", "")) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // A source whose type fails the outer check gets no loader, and nothing below runs for
            // it.
            return null;
        }
        String bran = Build.BRAND;
        long currentTime = System.currentTimeMillis();
        if (bran.equals("")) {
            if (Build.VERSION.SDK_INT > currentTime) {
                System.out.println("code to eat roast chicken");
            }
        }
        if (adLoader != null) {
            StringDecoder.decode("");
            adLoader.getClass().getSimpleName();
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        for (int i = 0; i < 10; i++) {
        }
        // Null here means the inner source check failed or the ad type had no case.
        return adLoader;
    }
}
