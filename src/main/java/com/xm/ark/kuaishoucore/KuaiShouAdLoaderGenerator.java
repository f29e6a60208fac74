/*
 * Chooses and constructs the ad loader for a placement when the ad source is of the type this
 * generator serves, following the same steps as the GDT generator. It checks the source type, then
 * switches on the placement's ad type and passes all six arguments to the chosen constructor.
 * Every loader it can build is an AbstractKsAdLoader. It returns null when the source type doesn't
 * match or the ad type has no case, and it keeps no state between calls.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.StringBuilderHelper;
import unnamed.KsFullScreenVideoAdLoader;
import unnamed.KsNativeInteractionAdLoader;
import unnamed.KsNativeFeedAdLoader;
import unnamed.KsNativeAdLoader;
import unnamed.KsFeedLoader;
import unnamed.DrawAdWorker;
import unnamed.KsSplashAdWorker;
import unnamed.KsInterstitialHolder;
import unnamed.AbstractKsAdLoader;
import unnamed.RewardVideoAdAdapter;

public class KuaiShouAdLoaderGenerator implements IAdComponentLoaderGenerator {
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String eCPM) {
        String sourceType = "";
        String checkedSourceType = adSource != null ? adSource.getSourceType() : "";
        if (positionConfigItem != null) {
            positionConfigItem.getAdType();
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // This is a case-insensitive screen on the source type, and a mismatch returns null at
        // once.
        boolean isKuaiShouSource = checkedSourceType.equalsIgnoreCase(StringDecoder.decode(""));
        AbstractKsAdLoader adLoader = null;
        if (!isKuaiShouSource) {
            if (67108864L > StringBuilderHelper.compute("", "")) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        // A missing placement config becomes -1, which reaches default and leaves the loader null.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        int hashCode = sourceType.hashCode();
        // The loader switch runs only when the hash equals 1202078029 and the exact,
        // case-sensitive equals succeeds. A type that matches only when case is ignored passes the
        // screen above but still gets null.
        int i = (hashCode == 1202078029 && sourceType.equals(StringDecoder.decode(""))) ? 0 : -1;
        if (i == 0) {
            // Types 6 and 8 have no case here, so they return null even though the GDT generator
            // handles them.
            switch (adType) {
                case 1:
                    adLoader = new RewardVideoAdAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 2:
                    adLoader = new KsNativeFeedAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 3:
                    adLoader = new KsNativeAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 4:
                    adLoader = new KsFeedLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 5:
                    adLoader = new DrawAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 7:
                    adLoader = new KsSplashAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 9:
                    adLoader = new KsInterstitialHolder(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 10:
                    adLoader = new KsFullScreenVideoAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
                    break;
                case 11:
                    adLoader = new KsNativeInteractionAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, eCPM);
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
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        // Returns the new loader, or null.
        return adLoader;
    }
}
