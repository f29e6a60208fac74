/*
 * Loads and shows a reward video through the ad SDK as one source in the loader chain, relaying
 * SDK events to the shared adListener. loadAfterInit builds the SDK listener and creates the
 * RewardVideoAd for positionId. It sets the user id, extra callback data and request parameters,
 * then starts the load; doShow plays that ad later, so a load must come first. Load success is
 * reported only once the video has downloaded, and in bidding mode the ad's eCPM level then
 * becomes the source price. A download or ad failure records a fail stat and moves to the next
 * loader. Bidding wins are reported when the ad is shown, and losses through biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 百度 - 激励视频加载器
 */

public class RewardVideoAdLoader extends BaiduBaseLoader {
    /**
     * Created in loadAfterInit and used afterwards by the show callback, doShow, the loss report
     * and getAdInfoObject.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem requestInfo,
                               IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, requestInfo, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // On show, the ad is told it won, using its own eCPM level as the price.
                if (rewardVideoAd != null) {
                    StringDecoder.decode("");
                    getSource().getSourceType();
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    rewardVideoAd.getECPMLevel();
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                // Load success is signalled here rather than in onAdLoaded; in bidding mode,
                // parseEcpm first turns the ad's eCPM level string into the current source price.
                if (isBidding()) {
                    // 竞价时手动将广告ECPM值赋上
                    setCurADSourceEcpmPrice(parseEcpm(rewardVideoAd.getECPMLevel()));
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                // The failure is recorded before moving on to the next loader; onAdFailed keeps
                // the same order but records the SDK's message.
                loadFailStat(StringDecoder.decode(""));
                loadNext();

            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }

            }

            @Override
            public void onAdSkip(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onAdFailed(String message) {
                StringDecoder.decode("");

                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");
            }

            @Override
            public void onRewardVerify(boolean b) {
            }
        };

        rewardVideoAd = new RewardVideoAd(context, positionId, rewardVideoAdListener, false);
        int downloadAppConfirmPolicy = 3;
        rewardVideoAd.setDownloadAppConfirmPolicy(downloadAppConfirmPolicy);

        // 设置激励视频自定义参数
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
        // Every setting is applied before load() starts the request, including the request
        // parameters built from the base loader's builder.
        rewardVideoAd.setRequestParameters(buildBaiduRequestParams().build());

        rewardVideoAd.load();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // 支持
        return true;
    }

    @Override
    protected Object getAdInfoObject() throws Throwable {
        // Uses reflection to read a field of the ad, then a field of that object, with both field
        // names from StringDecoder; any reflection failure propagates through the declared
        // Throwable.
        Object adInfo = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.rewardVideoAd)
                .field(StringDecoder.decode("")).get())
                .field(StringDecoder.decode("")).get();
        return adInfo;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * After the base loss handling, reports the loss to the SDK with getEcpmLevel() as the reason
     * and buildEcpmParams(adloader) as parameters; nothing is sent if no ad was ever created.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adloader) {
        super.biddingECPMLoss(adloader);
        if (rewardVideoAd != null) {
            String lossReason = getEcpmLevel();
            HashMap<String, Object> params = buildEcpmParams(adloader);
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            params.toString();
            rewardVideoAd.biddingFail(lossReason, params);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Plays the ad that was loaded by loadAfterInit.
        rewardVideoAd.show();
    }
}
