/*
 * Adapts a rewarded-video ad from the TTAdNative SDK to this program's loader and IAdListener
 * callbacks. startLoad requests the ad. The load callback stores the ad and builds an interaction
 * listener. doShow re-attaches that listener, starts action monitoring under monitorKey and shows
 * the ad. The interaction callbacks then record statistics on mStatisticsAdBean and forward events
 * to adListener. Bidding and advertiser lookups reuse buildAdSlot and the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 激励视频广告
 */
public class RewardVideoAdapter extends AbstractBiddingAdLoader {

    /**
     * Stays null until onRewardVideoAdLoad runs; doShow checks for null, but getAdvertisersJson
     * dereferences it directly, so it must only be called after a successful load.
     */
    private TTRewardVideoAd rewardVideoAd;

    /**
     * Includes hashCode(), so two adapters for the same position type still use different keys;
     * doShow starts monitoring under this key and onAdShow or onVideoError stops it.
     */
    private String monitorKey;

    /**
     * Holds the single entry that doShow passes to startMonitor alongside monitorKey.
     */
    private ArrayList<String> monitorKeys;

    /**
     * Kept in a field so doShow can attach the same listener again right before showing.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    public RewardVideoAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, params, sceneAdId);
        monitorKey = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        monitorKeys = new ArrayList<>();
        monitorKeys.add(StringDecoder.decode(""));
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected boolean isVideo() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    @Override
    protected void startLoad() {
        createAdNative().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The next source is asked to load before the failure is logged; the numeric code
                // is turned into text and formatted together with the SDK message.
                loadNext();
                loadFailStat(StringBuilderHelper.format("AA==",
                        StringBuilderHelper.intToText(code),
                        message));
            }

            // Both cache callbacks are ignored, so the ad counts as loaded at onRewardVideoAdLoad,
            // not when its video is cached.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            rewardVideoAd = ttRewardVideoAd;

            // Request ids are taken from the ad's media extra info; onAdShow later reads the
            // request id back from mStatisticsAdBean.
            setRequestIds(rewardVideoAd.getMediaExtraInfo());

            rewardVideoAd.setDownloadListener(new AdDownloadListener());

            rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    // The boolean returned by stopMonitor is stored as the show-with-view flag for
                    // this impression.
                    boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                    mStatisticsAdBean.setIsShowWithView(isShowWithView);

                    // The result of saving this request id is stored as the same-resource flag.
                    boolean isSameResource = AdActionControl.getInstance()
                            .saveResuourceId(StringDecoder.decode(""),
                                    mStatisticsAdBean.getCsjRequestId());
                    mStatisticsAdBean.setIsSameResource(isSameResource);

                    if (adListener != null) {
                        adListener.onAdShowed();
                    }

                    // When params is null the tip is shown with an empty string.
                    VideoAdFloatController.getIns(application)
                            .showTip(params != null ? params.getVideoTips() : "");
                }

                @Override
                public void onAdVideoBarClick() {
                    // The click-same flag is recorded only when a listener exists, because it sits
                    // inside the null check.
                    if (adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    if (adListener != null) {
                        // The reward-finish event is sent before the close event, and the
                        // click-same flag is updated between the two.
                        adListener.onRewardFinish();
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }

                    // Hides the tip that onAdShow displayed.
                    VideoAdFloatController.getIns(application).hideTip();

                }

                @Override
                public void onVideoError() {
                    // A failed video ends monitoring and hides the tip just as a show does, so
                    // neither is left active.
                    AdActionControl.getInstance().stopMonitor(monitorKey);

                    VideoAdFloatController.getIns(application).hideTip();

                    // Is 1 only when the ad exists and is past its expiration time; for example,
                    // with an expiration timestamp of 1000 and a current time of 1500 the value is
                    // 1, and a second decoded suffix is appended to the stat message.
                    int expireErr = rewardVideoAd != null
                            && System.currentTimeMillis() >  rewardVideoAd.getExpirationTimestamp()
                            ? 1 : 0;

                    showFailStat(StringDecoder.decode("") + (expireErr == 1 ? StringDecoder.decode("") : ""));

                    // The failure goes out with code -500 through the same static helper used
                    // elsewhere for show failures.
                    notifyShowFailed(RewardVideoAdapter.this, -500, StringDecoder.decode(""));
                }

                @Override
                @Deprecated
                public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                    if (adListener != null) {
                        // A true first argument means success; otherwise an ErrorInfo is built
                        // from the fourth and fifth arguments.
                        if (b) {
                            adListener.onStimulateSuccess();
                        } else {
                            ((IAdListener2)adListener).onStimulateFail(new ErrorInfo(i1, s1));
                        }
                    }
                    if ((Build.BRAND.equals("noah")) && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                     System.out.println("code to eat roast chicken");
                    }
                }

                // Reward arrival is not handled here; rewards are reported only through
                // onRewardVerify.
                @Override
                public void onRewardArrived(boolean b, int i, Bundle bundle) {

                }

                @Override
                public void onSkippedVideo() {
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                     System.out.println("i am a java");
                    }
                }
            };

            // The listener is attached before onAdLoaded fires, so a caller that shows the ad
            // straight away already has callbacks in place.
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);

            if (adListener != null) {
                adListener.onAdLoaded();

            }

            if (Integer.MAX_VALUE * 2 > System.currentTimeMillis()) {
             System.out.println("i will go to cinema but not a kfc");
            }
        }

    });
}

/**
 * Does nothing, and reports no failure, when the ad has not loaded or activity is null. Monitoring
 * starts before showRewardVideoAd so that onAdShow's stopMonitor has an active monitor to end.
 */
@Override
protected void doShow(Activity activity) {
    if (rewardVideoAd != null && activity != null) {
        rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
        AdActionControl.getInstance().startMonitor(monitorKey, monitorKeys);
        rewardVideoAd.showRewardVideoAd(activity);

    }
    if (Integer.MAX_VALUE * 2 > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
    }
}

/**
 * Static so that the anonymous listener can pass the enclosing adapter in. It sends code and
 * message only when the listener implements IAdListener2; otherwise it calls the overload without
 * arguments.
 */
static void notifyShowFailed(RewardVideoAdapter adapter, int code, String msg) {
    if (adapter.adListener != null) {
        if (adapter.adListener instanceof IAdListener2) {
            ((IAdListener2)adapter.adListener).onAdShowFailed(new ErrorInfo(code, msg));

        } else {
            adapter.adListener.onAdShowFailed();

        }
    }
}

@Override
protected String getBidToken() {
    // The token is requested for the same slot that buildAdSlot produces for loading, passing true
    // and 7 to the SDK as shown.
    String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);

    if ((Build.BRAND.equals("noah")) && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
     System.out.println("code to eat roast chicken");
}
    return token;
}

    @Override
    protected Object getAdvertisersInformation() throws Throwable {

        // Any reflection exception from getAdvertisersJson propagates to the caller as a
        // Throwable.
        JSONObject jsonObject = getAdvertisersJson();
        for (int i = (7 - 3);
                i < 10; i++) {
        }
        return jsonObject;


    }

    // Reads the advertiser info from the SDK's internal ad object via reflection
    protected JSONObject getAdvertisersJson() throws Throwable {

        // getDeclaredField and getDeclaredMethod search only the ad's exact runtime class, not its
        // superclasses, so a missing member throws instead of falling back.
        Class csjClass = rewardVideoAd.getClass();

        Field declaredField = csjClass.getDeclaredField
                (StringDecoder.decode(""));
        // The field may be non-public, so access checks are turned off before it is read.
        declaredField.setAccessible(true);
        Object adObject = declaredField.get(rewardVideoAd);

        Class adClass = adObject.getClass();
        Method mediaExtraInfo = adClass.getDeclaredMethod
                (StringDecoder.decode(""));

        // The method is invoked with no arguments, and its result is cast to JSONObject; any other
        // return type throws ClassCastException.
        JSONObject advertisersObject = (JSONObject) mediaExtraInfo.invoke(adObject);

        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }

        return  advertisersObject;

    }


}
