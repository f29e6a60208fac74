/*
 * Loads and shows a full-screen video ad from the TT ad SDK as one bidding ad source. startLoad
 * builds an ad slot and requests the ad. On success it keeps the ad and builds one interaction
 * listener that passes show, click, close, completion and skip events on to adListener and to the
 * floating video tip. doShow depends on a load having finished, because it reuses both of those
 * fields. getBidToken builds its slot the same way as loading does, and getAdvertisersInformation
 * reads data out of the loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TtFullScreenVideoLoader extends AbstractBiddingAdLoader {

    /**
     * This is set only by a successful load. doShow and getAdvertisersInformation both read it, so
     * they must run after a load has finished.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * This is built once per successful load and attached again in doShow, so the ad's events
     * always reach this loader.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorker, AdWorkerParams requestParam, String adPositionKey) {
        super(context, adSource, positionConfigItem, adWorker, requestParam, adPositionKey);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // It returns the reward-video type even though this loader serves full-screen video ads.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void startLoad() {

        AdSlot adSlot = buildFullScreenVideoSlot();

        TTAdNative ttAdNative = createAdNative();

        // The SDK calls these callbacks asynchronously, and startLoad returns before any of them
        // runs.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                toString();
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                // On error the next source is tried first. Then a failure stat is logged, built
                // from the format string, the error code as text and the message.
                loadNext();
                loadFailStat(StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(code), message));

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                toString();
                StringDecoder.decode("");
                StringDecoder.decode("");
                fullScreenVideoAd = ad;

                // Request ids are taken from the ad's media extra info before any listener is
                // attached.
                setRequestIds(fullScreenVideoAd.getMediaExtraInfo());

                fullScreenVideoAd.setDownloadListener(new AdDownloadListener());

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {


                    @Override
                    public void onAdShow() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The tip text comes from the worker params, or is empty when params is
                        // null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");

                        for (int i = 0; i < 10; i++) {
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                        if(Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // Closing reports that the reward is finished and then that the ad is
                            // closed. So every close counts as a finished reward, whether the
                            // video was completed or skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tip shown in onAdShow is hidden here, only when the video completes.
                        VideoAdFloatController.getIns(application).hideTip();

                        for (int i = 0; i < 10; i++) {
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        if (Build.BRAND.equals("noah")) {
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }
                };

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // The worker is told the ad is loaded only after the interaction listener is
                // attached. This means the ad is fully wired when the worker hears it is ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // Neither cached callback touches the ad, since the ad was already stored when it
            // loaded.
            @Override
            public void onFullScreenVideoCached() {
                toString();
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                for (int i = 0; i < 10; i++) {
                }
            }
        });

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing is skipped silently when no ad has loaded or the activity is null.
        if (fullScreenVideoAd != null && activity != null) {
            // The download and interaction listeners are set again right before showing, reusing
            // the listener built at load time.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener());
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // The ad is shown with the game-gift-bonus scene and no custom scene string.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected boolean isVideo() {
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return true;
    }


    /**
     * Builds the request slot with the position id, a 500 by 500 express size, deep links on and
     * orientation 1. When bidAdm is non-empty it is attached with withBid. Then
     * applyPrimeRitConfig gets the builder to apply its own settings before build.
     */
    private AdSlot buildFullScreenVideoSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);

        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }

        applyPrimeRitConfig(builder);

        AdSlot adSlot = builder.build();

        for (int i = 0; i < 10; i++) {
        }
        return adSlot;
    }

    @Override
    protected String getBidToken() {
        // The token is computed from a fresh slot built the same way as for loading, so a bidAdm
        // that is already set goes into it too. The values true and 8 are passed to the SDK as
        // they are.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildFullScreenVideoSlot(), true, 8);

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return biddingToken;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {

        // Reads advertiser data by reflection. A declared field of the loaded ad's runtime class
        // is opened, then a declared no-argument method on that field's value is invoked and its
        // result cast to JSONObject. A null ad, a missing field or method, or a result of the
        // wrong type throws. Because the method declares Throwable, callers must catch it.
        Field hiddenField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        hiddenField.setAccessible(true);
        Object fieldValue = hiddenField.get(fullScreenVideoAd);

        Method jsonMethod = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject advertiserJson = (JSONObject) jsonMethod.invoke(fieldValue);

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return advertiserJson;

    }
}
