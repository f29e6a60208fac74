/*
 * Loads and shows a full-screen video ad through the SDK's unified interstitial API and reports it
 * to the ad core as a reward video. startLoad needs a non-null activity; it builds a listener,
 * creates the SDK ad (passing cachedPrice when one is set), applies the mute option and starts the
 * load. SDK callbacks then forward load, exposure, click, video finish, close and errors to
 * adListener, and load failures hand over to the next loader through loadNext. The single
 * interstitialAd is shared by doShow, the bid win and loss notifications, destroy and the
 * reflection lookup; the null checks in the first three make them do nothing before startLoad has
 * created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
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
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

/**
 * 广点通激励视频
 */
public class RewardVideoAdWorker extends BiddingAdLoader {

    /**
     * Replaced on every startLoad call that gets past the activity check; the listener callbacks
     * read this field rather than a local, so they always see the latest instance.
     */
    private UnifiedInterstitialAD interstitialAd;

    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String recommendPositionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, recommendPositionId);
    }

    @Override
    protected void startLoad() {
        // The SDK ad needs an Activity, so without one the load fails at once: the next loader is
        // started, a failure stat is recorded, and a toast is shown only in debug builds.
        if (activity == null) {
            String errMsg = StringDecoder.decode("");
            loadNext();
            loadFailStat(errMsg);
            if (AdCoreManager.getSceneParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + errMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringDecoder.decode("");

                // Copies the SDK's ECPM and ECPM level into the bidding state before
                // adListener.onAdLoaded, so listeners that compare prices already see this ad's
                // price.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyPlacementRequestId(interstitialAd.getExtraInfo());

                // Set before notifying, so a listener that checks loadSucceed inside onAdLoaded
                // finds it true.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // The media listener is attached only after a successful load. Of its callbacks,
                // only onVideoComplete and onVideoError reach adListener.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoLoading() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoReady(long l) {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoStart() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPause() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        StringDecoder.decode("");
                        // A null error reports nothing, so neither the show-failure stat nor
                        // notifyShowFailed fires.
                        if (adError != null) {
                            String errMsg = StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode();
                            // The stat string starts with the error code, while errMsg passed to
                            // notifyShowFailed starts with the message.
                            showFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                            notifyShowFailed(adError.getErrorCode(), errMsg);
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPageClose() {
                        StringDecoder.decode("");
                    }
                });
            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
                // Do nothing
            }

            @Override
            public void onADOpened() {
                StringDecoder.decode("");
            }

            @Override
            public void onADClosed() {
                // onRewardFinish is sent on every close, before onAdClosed, whether or not
                // onVideoComplete ran.
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoCached() {
                StringDecoder.decode("");
            }

            @Override
            public void onRenderSuccess() {
                // Do nothing
            }

            @Override
            public void onRenderFail() {
                // Do nothing
            }

            @Override
            public void onNoAD(AdError adError) {
                // Sends the base class's bid URL request with an empty first argument before
                // failing over.
                requestBidUrl("", 0, 3);

                StringDecoder.decode("");
                adError.getErrorMsg();

                // As in the missing-activity path, the next loader is started before the failure
                // stat is recorded.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

        };

        // Without a cached price the plain constructor is used. With one, the five-argument
        // constructor receives the price and null for its fourth argument.
        if (TextUtils.isEmpty(cachedPrice)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener, null, cachedPrice);
        }

        // Must run after the constructor and before loadFullScreenAD; on a null interstitialAd
        // applyVideoOption returns without effect.
        applyVideoOption();

        interstitialAd.loadFullScreenAD();
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing when no ad has been created, for example when startLoad bailed out on a
        // null activity.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }


    /**
     * Example: mutedConfig 1 mutes both autoplay and the detail page; 2 builds an option with
     * sound on both; 0 leaves the SDK ad untouched.
     */
    private void applyVideoOption() {
        // 0 keeps the SDK's default; 1 mutes, anything else plays with sound
        if (interstitialAd == null || mutedConfig == 0) {
            return;
        }
        boolean isMuted = mutedConfig == 1 ? true : false;
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(isMuted)
                .setDetailPageMuted(isMuted).build();
        interstitialAd.setVideoOption(option);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // True because onADReceive always supplies an ECPM from the SDK.
        return true;
    }

    @Override
    protected void notifyBidWin() {
        if (null != interstitialAd) {
            // Reports winEcpm, the price held by the base class, back to the SDK.
            interstitialAd.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void notifyBidLoss(String winnerADNId, int winnerECPM) {
        if (null != interstitialAd) {
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Passes the winner's ECPM and network id straight through, with a fixed reason value
            // of 1.
            interstitialAd.sendLossNotification(winnerECPM, 1, winnerADNId);
        }
    }


    @Override
    protected AdSourceType getAdSourceType() {
        // The ad is loaded through the full-screen interstitial API but is classified to the core
        // as a reward video.
        return AdSourceType.REWARD_VIDEO;
    }


    @Override
    protected boolean isVideo() {
        // Marks the ad as video content for the base class.
        return true;
    }

    /**
     * Walks the SDK's internal object chain by reflection to read its advertiser info JSON.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Five reflective hops: the first field is looked up on the ad's grandparent class, the
        // middle three on each object's own class, and the last on the superclass of the fourth
        // object. The final value is cast to JSONObject. If any hop yields null, or interstitialAd
        // is still unset, the next getClass() throws, and the exception leaves through the throws
        // Throwable clause.
        Object adSpaceInstance = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object envelopInstance = FieldHelp.getField(adSpaceInstance, adSpaceInstance.getClass(), StringDecoder.decode(""));
        Object styleInstance = FieldHelp.getField(envelopInstance, envelopInstance.getClass(), StringDecoder.decode(""));
        Object appInstance = FieldHelp.getField(styleInstance, styleInstance.getClass(), StringDecoder.decode(""));
        JSONObject gdtInfo = (JSONObject) FieldHelp.getField(appInstance, appInstance.getClass().getSuperclass(), StringDecoder.decode(""));
        return gdtInfo;
    }

}
