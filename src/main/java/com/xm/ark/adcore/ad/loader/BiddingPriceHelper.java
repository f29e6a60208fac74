/*
 * Static helpers that pass a loader's bidding result back to it. reportBiddingLoss hands the
 * winning loader to biddingECPMLoss and reportBiddingWin hands it to biddingECPMWin. Both act only
 * when the loader is in bidding mode.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;

public class BiddingPriceHelper {

    private final static String logTag = StringDecoder.decode("");

    static {
        StringDecoder.decode("");
    }

    /**
     * 广告竞价失败
     */
    public static void reportBiddingLoss(AdLoader adLoader, AdLoader bestLoader) {
        StringDecoder.decode("");

        // With no best loader, the loader is compared against itself, so biddingECPMLoss never
        // receives null.
        if (bestLoader == null) {
            bestLoader = adLoader;
        }


        // Non-bidding loaders get no loss call.
        if (adLoader.isBiddingMode()) {
            adLoader.biddingECPMLoss(bestLoader);

            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * 广告竞价成功
     */
    static void reportBiddingWin(AdLoader adLoader, AdLoader bestLoader, AdLoader chooseLoader) {
        StringDecoder.decode("");

        // A chosen loader overrides the best one. For example, best A with chosen B gives
        // biddingECPMWin(B); best A with chosen null gives biddingECPMWin(A).
        if (chooseLoader != null) {
            bestLoader = chooseLoader;
        }


        // Unlike the loss path, a null best loader is passed through here unchanged.
        if (adLoader.isBiddingMode()) {
            adLoader.biddingECPMWin(bestLoader);

            StringDecoder.decode("");

            adLoader.getSource().getSourceType();
            StringDecoder.decode("");
            adLoader.getSceneAdId();
            StringDecoder.decode("");
            adLoader.getPositionId();
            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");

            adLoader.getSource().getSourceType();
            StringDecoder.decode("");
            adLoader.getSceneAdId();
            StringDecoder.decode("");
            adLoader.getPositionId();
            StringDecoder.decode("");

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
