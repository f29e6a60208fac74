/*
 * Loads and shows one rewarded video through RewardVideoAD for the bidding flow in
 * BiddingAdLoader, and turns the SDK callbacks into IAdListener events. startLoad builds the
 * callback listener, picks a constructor from mutedConfig and cachedPrice, attaches server-side
 * verification options and starts the load. The loadCompleted flag decides whether a later onError
 * counts as a load failure or a show failure. doShow shows the ad at most once, and isShow reports
 * that state. Bid win and loss notices reach the SDK only after startLoad has set rewardVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频广告加载器
 */

public class GdtRewardVideoAdLoader extends BiddingAdLoader {

    /**
     * Assigned only at the end of startLoad, so doShow, notifyBidWin and notifyBidLoss do nothing
     * before a load has begun.
     */
    private RewardVideoAD rewardVideoAd;

    /**
     * Set by the first onADLoad; repeated load callbacks are ignored, and onError uses it to tell
     * a playback failure from a load failure.
     */
    private boolean loadCompleted = false;

    /**
     * Set before showAD is called, so a second doShow returns early even while the SDK does not
     * yet report hasShown.
     */
    private boolean showStarted = false;

    public GdtRewardVideoAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfig, adListener, params, sceneAdId);
    }

    @Override
    protected void startLoad() {
        RewardVideoADListener rewardListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                GdtRewardVideoAdLoader.this.toString();
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (loadCompleted) {
                    return;
                }
                loadCompleted = true;
                // Hands the loaded ad's price to the bidding base class before listeners hear of
                // the load.
                applyEcpmPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());

                applyPlacementRequestId(rewardVideoAd.getExtraInfo());

                // Set before onAdLoaded, so a listener that checks loadSucceed inside the callback
                // already sees true.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADShow() {
                GdtRewardVideoAdLoader.this.toString();
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (null != adListener) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                GdtRewardVideoAdLoader.this.toString();
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                GdtRewardVideoAdLoader.this.toString();
                StringDecoder.decode("");

                // onStimulateSuccess fires whatever value, if any, the map holds under this key.
                Object rewardValue = map.get(StringDecoder.decode(""));
                String rewardMessage = GdtRewardVideoAdLoader.this.toString() + rewardValue;
                if (null != adListener) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onVideoComplete() {
                GdtRewardVideoAdLoader.this.toString();
                StringDecoder.decode("");
                if (null != adListener) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClick() {
                StringDecoder.decode("");
                if (null != adListener) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoCached() {
                GdtRewardVideoAdLoader.this.toString();
                StringDecoder.decode("");
            }

            @Override
            public void onADClose() {
                GdtRewardVideoAdLoader.this.toString();
                StringDecoder.decode("");
                // onRewardFinish comes before onAdClosed, so listeners see the reward phase end
                // before the close.
                if (null != adListener) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                // These defaults are reported when adError is null; a null error yields code 500
                // and an empty message.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                GdtRewardVideoAdLoader.this.toString();
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                // adError 有可能为null
                if (loadCompleted) {
                    // 已经加载成功--播放出错
                    // 广告展示失败上报
                    showFailStat(errorCode + StringDecoder.decode("") + errorMsg);
                    // A failure after a successful load is reported as a show failure only;
                    // loadNext is not called on this path.
                    notifyShowFailed(errorCode, errorMsg);
                } else {

                    // A load failure runs three steps in order: the bid request, the load-failure
                    // stat, then loadNext.
                    requestBidUrl("", 0, 3);
                    // 广告加载失败上报
                    loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
                    loadNext();
                }
            }
        };

        Application app = application;
        String posId = positionId;
        Boolean volumeOn = null;
        String payload = cachedPrice;

        RewardVideoAD ad;
        // A mutedConfig of 0 leaves volumeOn null so that the constructors without a volume flag
        // are used; 1 gives false, and any other value gives true, so 2 turns the volume on.
        int videoMutedConfig = mutedConfig;
        if(videoMutedConfig != 0) {
            volumeOn = videoMutedConfig != 1;
        }
        // A non-empty cachedPrice is passed as the last constructor argument; with no volume
        // preference, true is passed for the flag.
        if (TextUtils.isEmpty(payload)) {
            if(volumeOn == null) {
                ad = new RewardVideoAD(app, posId, rewardListener);
            }else {
                ad = new RewardVideoAD(app, posId, rewardListener, volumeOn.booleanValue());
            }
        } else {
            if(volumeOn == null) {
                ad = new RewardVideoAD(app, posId, rewardListener, true, payload);
            }else {
                ad = new RewardVideoAD(app, posId, rewardListener, volumeOn.booleanValue(), payload);
            }
        }
        // The user id and custom data are set on the ad before loadAD is called.
        ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());
        rewardVideoAd = ad;

        rewardVideoAd.loadAD();
    }

    @Override
    protected void doShow(Activity activity) {
        // A repeated call does nothing once showing has started.
        if(showStarted) {
            StringDecoder.decode("");
            return;
        }
        if (rewardVideoAd != null) {
            // An ad the SDK already reports as shown is not shown again, and showStarted stays
            // unchanged.
            if (!rewardVideoAd.hasShown()) {
                showStarted = true;
                rewardVideoAd.showAD();
            } else {
                StringDecoder.decode("");
            }
        }
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isShow() {
        // True when doShow has started a show or the SDK reports the ad as shown, even if only one
        // of them is true.
        boolean ret = false;
        if(showStarted) {
            ret = true;
        }else if (rewardVideoAd != null && rewardVideoAd.hasShown()) {
            ret = true;
        }
        return ret;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        // 通过反射逐层取出广告信息的 JSONObject
        Object innerAd = FieldHelp.getField(rewardVideoAd, rewardVideoAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));

        Object innerAdData = FieldHelp.getField(innerAd, innerAd.getClass(), StringDecoder.decode(""));

        Object adInfoHolder = FieldHelp.getField(innerAdData, innerAdData.getClass(), StringDecoder.decode(""));

        JSONObject adInfoJson = (JSONObject) FieldHelp.getField(adInfoHolder, adInfoHolder.getClass().getSuperclass(), StringDecoder.decode(""));
        return adInfoJson;
    }

    @Override
    protected void notifyBidWin() {
        if (rewardVideoAd != null) {
            // Reports the win to the SDK with the inherited winEcpm price.
            rewardVideoAd.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void notifyBidLoss(String adnid, int competitonPriceCent) {
        if (rewardVideoAd != null) {
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Passes the competing price in cents, the constant 1 and adnid to the SDK's loss
            // notice.
            rewardVideoAd.sendLossNotification(competitonPriceCent, 1,adnid);
        }
    }
}
