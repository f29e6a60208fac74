/*
 * Loads and shows a Baidu rewarded video as one source in the ad core's loader chain, mapping the
 * SDK's callbacks onto IAdListener. loadAfterInit builds the RewardVideoAd with its listener, then
 * sets the download confirmation policy, reward-callback user id, extra data and request
 * parameters before starting the load. The source is reported as loaded only once the video
 * download succeeds. Showing reports a bidding win at the ad's own eCPM, and biddingECPMLoss
 * reports a loss with the winner's parameters. Reward verification always tells the listener the
 * reward finished, then reports success or failure depending on the SDK's verdict.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduRewardVideoAdWorker extends BaiduBaseLoader {

    /**
     * Created in loadAfterInit and read by the callbacks, doShow, bidding and getAdInfoObject. It
     * is null before the first load.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener, AdWorkerParams adWorkerParams, String ssp) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, ssp);
    }

    @Override
    protected boolean isVideo() {
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // Base loss handling runs first. The SDK is notified only when an ad object exists.
        super.biddingECPMLoss(adLoader);
        if (rewardVideoAd != null) {
            // The loss price is this loader's own getEcpmLevel, while the map built by
            // buildEcpmParams describes the winning loader.
            String ecpm = getEcpmLevel();
            HashMap<String, Object> configMap = buildEcpmParams(adLoader);
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            configMap.toString();
            rewardVideoAd.biddingFail(ecpm, configMap);
        }
if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java");}
    }

    @Override
    protected void loadAfterInit() {
        rewardVideoAd =
                new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
                    @Override
                    public void onAdShow() {
for (int i = 0; i < 10; i++) {}
                        StringDecoder.decode("");
                        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
                        // adListener may be null, so every callback checks it before forwarding,
                        // while the bidding and failure bookkeeping still run without a listener.
                        if (adListener != null) {
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                            adListener.onAdShowed();
                        }if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                        if (rewardVideoAd != null) {
for (int i = 0; i < 10; i++) {}
                            StringDecoder.decode("");
                            getSource().getSourceType();
StringDecoder.decode("");
for (int i = 0; i < 10; i++) {}
                            StringDecoder.decode("");
                            rewardVideoAd.getECPMLevel();
                            // The bidding win is reported at display time, with the price taken
                            // from the ad's own eCPM level.
                            rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                        }if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
                    }

                    @Override
                    public void onAdClick() {
if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                        StringDecoder.decode("");
if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                        if (adListener != null) {
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                            adListener.onAdClicked();
                        }if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                    }

                    @Override
                    public void onRewardVerify(boolean reward) {
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                        StringDecoder.decode("");
                        if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                        if (adListener != null) {if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                            // onRewardFinish is sent on every verification, whether or not the
                            // reward is granted, and always before the success or failure event.
                            adListener.onRewardFinish();
                            if (reward) {
if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                                StringDecoder.decode("");
for (int i = 0; i < 10; i++) {}
                                // Success is reported only when the SDK's verdict is true.
                                adListener.onStimulateSuccess();
                            } else {
if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java");}
                                // A refused reward requires adListener to also implement
                                // IAdListener2, since it is cast without a check. The failure
                                // carries code -500 and a decoded message.
                                String s = StringDecoder.decode("");
                                ((IAdListener2) adListener)
                                        .onStimulateFail(new ErrorInfo(-500, s));
                            }
                        }if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                        StringDecoder.decode("");
                        // The load failure is recorded and loadNext hands over to the next source.
                        // The listener gets no failure event from here.
                        loadFailStat(errorMsg);
for (int i = 0; i < 10; i++) {}
                        loadNext();
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
                    }

                    @Override
                    public void onVideoDownloadFailed() {
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                        StringDecoder.decode("");
                        // A failed video download is treated the same as a failed load, with a
                        // fixed decoded message in place of an SDK message.
                        loadFailStat(StringDecoder.decode(""));
if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
                        loadNext();
if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                        StringDecoder.decode("");
                        // In bidding mode, the SDK's eCPM string is parsed into this source's
                        // price before onAdLoaded fires, so the price is in place when the caller
                        // compares sources.
                        if (isBidding()) {
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                            double price = parseEcpm(rewardVideoAd.getECPMLevel());
                            setCurADSourceEcpmPrice(price);
for (int i = 0; i < 10; i++) {}
                        }
for (int i = 0; i < 10; i++) {}
                        if (adListener != null) {
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                            // This is the only place the source reports itself as loaded, so a
                            // load whose video never downloads is never reported as ready.
                            adListener.onAdLoaded();
                        }if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                    }

                    @Override
                    public void playCompletion() {
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                        StringDecoder.decode("");
if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                        if (adListener != null) {if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                            adListener.onVideoFinish();}
if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java");}
                    }
                    @Override
                    public void onAdLoaded() {
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                        // SDK load completion alone does not signal readiness. That waits for
                        // onVideoDownloadSuccess.
                        StringDecoder.decode("");
if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                    }

                    @Override
                    public void onAdSkip(float v) {
if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
                        StringDecoder.decode("");
if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java");}
                        if (adListener != null) {
if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                            adListener.onSkippedVideo();
                        }if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                    }

                    @Override
                    public void onAdClose(float v) {
if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java");}
                        StringDecoder.decode("");
if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
                        if (adListener != null) {
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                            adListener.onAdClosed();
                        }if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                    }
                }, false);
        // 设置下载的APP是否需要二次确认弹窗
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The reward-callback user id and extra data are produced by the base loader and attached
        // to the ad before the load starts.
        String ruid = makeRewardCallbackUserid();
        String extraData = makeRewardCallbackExtraData(true);
        // 可选项，自定义奖励信息
        rewardVideoAd.setUserId(ruid); // 自定义userid
        rewardVideoAd.setExtraInfo(extraData);
        // 设置BaiduRequestParameter
        rewardVideoAd.setRequestParameters(buildBaiduRequestParams().build());
        // load is the last step, and every setting above must already be applied before it is
        // called.
        rewardVideoAd.load(); //加载广告
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
    }

    @Override
    protected void doShow(Activity activity) {
        // Must follow loadAfterInit, because rewardVideoAd is dereferenced here without a null
        // check.
        rewardVideoAd.show();
for (int i = 0; i < 10; i++) {}
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
        return true;
    }

    @Override
    protected Object getAdInfoObject() throws Throwable {
        // Two reflective field reads reach the raw ad data inside the SDK object. Field names are
        // resolved at run time, so a missing field throws, and the throws clause passes that to
        // the caller.
        Object adInfo = ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get())
                .field(StringDecoder.decode("")).get();
if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
        return adInfo;
    }

}
