/*
 * Builds the ad loader for one placement when the ad source is of the type this generator serves.
 * createLoader first checks the source type, then picks a loader class by the placement's ad type
 * and passes all six arguments to that constructor unchanged. It returns null when the source
 * doesn't match or the ad type has no case, so a null result means this generator can't serve the
 * request. Every loader it can build is a BiddingAdLoader, which the method hands back as an
 * AdLoader.
 */
package com.xm.ark.gdtcore;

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
import unnamed.RewardVideoAdWorker;
import unnamed.NativeBannerAd;
import unnamed.GdtRewardVideoAdLoader;
import unnamed.GdtNativeFeedAdLoader;
import unnamed.TencentSplashAdapter;
import unnamed.GdtInterstitialAdLoader;
import unnamed.BiddingAdLoader;
import unnamed.BannerAdAdapter;
import unnamed.GdtNativeAdLoader;
import unnamed.InterstitialAdWorker;
import unnamed.GdtNativeFeedOrInteractionAdLoader;
import unnamed.GdtNativeSplashAdLoader;

public class GDTAdLoaderGenerator implements IAdComponentLoaderGenerator {

    /**
     * Keeps no state between calls, so each call constructs a fresh loader from the given source,
     * placement config, listener, worker params and eCPM string.
     */
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String eCPM) {
        String sourceType = "";
        String checkedSourceType = adSource != null ? adSource.getSourceType() : "";
        if (positionConfigItem != null) {
            positionConfigItem.getAdType();
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // This is a case-insensitive screen on the source type, and the exact check further down
        // must also pass before any loader is built.
        boolean isGdtSource = checkedSourceType.equalsIgnoreCase(StringDecoder.decode(""));
        BiddingAdLoader adLoader = null;

        // Any other source type ends the call with null before the ad type is even read.
        if (!isGdtSource) {
            if (StringBuilderHelper.compute("", "") < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return null;
        }

        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        // A null placement config gives -1, which no case below matches, so the result is null.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        // The hash comparison only screens out other types quickly, and the equals call decides. A
        // type that passed the case-insensitive check above but differs in case fails here, leaves
        // i at -1 and yields null.
        int hashCode = sourceType.hashCode();
        int i = hashCode != 70423 ? -1 : hashCode == 70423 && sourceType.equals(StringDecoder.decode("")) ? 0 : -1;
        if (i == 0) {
            // Each listed ad type maps to exactly one loader class. Types not listed, such as 1, 2
            // or 4, fall to default and keep adLoader null.
            switch (adType) {
                case 3:
                    adLoader = new NativeBannerAd(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 6:
                    adLoader = new GdtRewardVideoAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 7:
                    adLoader = new GdtNativeFeedAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 8:
                    adLoader = new TencentSplashAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 9:
                    adLoader = new GdtInterstitialAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 10:
                    adLoader = new BannerAdAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 11:
                    adLoader = new GdtNativeAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 12:
                    adLoader = new InterstitialAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 13:
                    adLoader = new GdtNativeFeedOrInteractionAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 22:
                    adLoader = new GdtNativeSplashAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 23:
                    adLoader = new RewardVideoAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                default:
                    break;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        if (adLoader != null) {
            StringDecoder.decode("");
            adLoader.getClass().getSimpleName();
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        // Returns the built loader, or null when no case matched.
        return adLoader;
    }
}
