/*
 * Loads and shows a full-screen interstitial ad through the SDK's UnifiedInterstitialAD and feeds
 * the SDK's results into the bidding loader it inherits. startLoad builds one callback object,
 * creates the SDK ad with or without cachedPrice, and starts loading. The callbacks then report
 * results to adListener: a received ad records its price and request id, sets loadSucceed and
 * announces the load, and a missing ad moves on through loadNext and records a load failure.
 * doShow, destroy and the two bid notifiers act on the stored ad only once startLoad has created
 * it. getAdvertisersInformation reads an internal JSON object out of that same ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

public class InterstitialAdWorker extends BiddingAdLoader {

    /**
     * Created in startLoad, and null until then; doShow, destroy, the bid notifiers and
     * getExtraAdInfo all go through this field.
     */
    private UnifiedInterstitialAD interstitialAD;

    /**
     * The constructor only forwards its arguments; the inherited fields used here (context,
     * activity, positionId, cachedPrice, sceneAdId, adListener, winEcpm) come from the superclass.
     */
    public InterstitialAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener
            , AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, source, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity act) {
        // Showing before a load has created the ad does nothing, and no failure is reported.
        if (interstitialAD != null) {
            interstitialAD.showFullScreenAD(act);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void destroy() {
        // The inherited cleanup runs first, then the SDK ad is released if one was ever created.
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void startLoad() {
        // The SDK ad is built from an Activity, so without one the load is abandoned at once and
        // reported as a failure.
        if (activity == null) {
            String errorMsg = StringDecoder.decode("");
            // Hands the request on to the next loader before recording this failure. The toast
            // below appears only when the scene params report debug mode.
            loadNext();
            loadFailStat(errorMsg);
            if (AdCoreManager.getSceneParams().isDebug()) {
                Toast.makeText(context, StringBuilderHelper.appendAll(new StringBuilder()
                                .append(StringDecoder.decode("")), sceneAdId,
                        " ", errorMsg), Toast.LENGTH_SHORT).show();
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        // A single listener receives every SDK event for this ad; it reads interstitialAD, which
        // is assigned below before loading starts, so the field is already set when the callbacks
        // arrive.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringDecoder.decode("");
                // The price and extra info are read from the ad as soon as it is received, so
                // bidding has the ECPM before adListener hears of the load.
                applyEcpmPrice(interstitialAD.getECPM(),interstitialAD.getECPMLevel());
                applyPlacementRequestId(interstitialAD.getExtraInfo());
                // Marks this loader as successful for the inherited bidding logic before the
                // listener is told.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after a successful receive, so the video
                // callbacks below can fire only for an ad that loaded.
                interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoReady(long l) {
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        StringDecoder.decode("");
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        // A finished video is passed on as onVideoFinish; the other video stages
                        // are not forwarded to adListener.
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        StringDecoder.decode("");
                        // When the SDK gives no error object, nothing is reported. Otherwise the
                        // code and message go both to the show-failure stat and to
                        // notifyShowFailed.
                        if (adError != null) {
                            String msg = StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode();
                            showFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                            notifyShowFailed(adError.getErrorCode(), msg);
                        }
                        for (int j = 0; j < 10; j++) {
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        StringDecoder.decode("");
                        for (int i = 0; i < 10; i++) {
                        }
                    }
                });

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoCached() {
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A no-fill first sends a bid request with an empty url and the values 0 and 3,
                // then passes the load on to the next loader.
                requestBidUrl("", 0, 3);
                StringDecoder.decode("");
                adError.getErrorMsg();
                loadNext();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                // The stored failure text joins the SDK error code and message around a decoded
                // separator.
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onRenderSuccess() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onRenderFail() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
                // Exposure, not the show call, is what tells adListener the ad was shown.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                // Clicks are forwarded as they arrive; onADLeftApplication adds no extra report.
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onADLeftApplication() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADClosed() {
                StringDecoder.decode("");
                // A close reports onRewardFinish before onAdClosed, so listeners see the reward
                // end even for this interstitial.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADOpened() {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
        // With no cached price the plain constructor is used; otherwise the cached price goes into
        // the SDK ad, with null for the fourth argument.
        if (TextUtils.isEmpty(cachedPrice)) {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, listener, null, cachedPrice);
        }
        // Loading is asynchronous; the outcome arrives through onADReceive or onNoAD above.
        interstitialAD.loadFullScreenAD();
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    protected void notifyBidWin() {
        // Sends the inherited winEcpm to the SDK, and only if an ad was created.
        if (interstitialAD != null) {
            interstitialAD.sendWinNotification(winEcpm);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void notifyBidLoss(String losUrl, int priceShould) {
        if (interstitialAD != null) {
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Sends the loss with priceShould, a fixed reason value of 1 and the given loss url;
            // nothing is sent if no ad exists.
            interstitialAD.sendLossNotification(priceShould, 1, losUrl);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected boolean isVideo() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Always true, so the inherited code treats this interstitial as a video ad.
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        // Always true, meaning this loader reports its own ECPM, as applied in onADReceive.
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Passes the JSON from getExtraAdInfo through unchanged; reflection failures propagate to
        // the caller as Throwable.
        JSONObject jsonObject = getExtraAdInfo();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return jsonObject;
    }

    // Reads the ad's extra JSON by walking the SDK's private fields via reflection
    protected JSONObject getExtraAdInfo() throws Throwable {
        // The chain begins at the field declared two superclasses above the ad's runtime class;
        // each later step looks in the runtime class of the object found in the step before. A
        // missing field, or a null value part way along, ends the walk with an exception.
        Object adLoaderManager = FieldHelp.getField(interstitialAD,
                interstitialAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object iAdLoader = FieldHelp.getField(adLoaderManager, adLoaderManager.getClass(), StringDecoder.decode(""));
        Object baseADLoader = FieldHelp.getField(iAdLoader, iAdLoader.getClass(), StringDecoder.decode(""));
        Object responseHandler = FieldHelp.getField(baseADLoader, baseADLoader.getClass(), StringDecoder.decode(""));
        // The final field is declared in the superclass of the response handler's class and is
        // cast to JSONObject, so a value of any other type throws ClassCastException.
        JSONObject extField = (JSONObject) FieldHelp.getField(responseHandler, responseHandler.getClass().getSuperclass(), StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return extField;
    }
}
