/*
 * Wraps a Kuaishou rewarded-video ad so that it fits the adapter contract of AbstractKsAdLoader.
 * startLoad hands the work to runIfSdkReady, and doShow plays the loaded ad. During playback, SDK
 * callbacks are turned into adListener events and statistics flags. A monitor keyed by monitorKey
 * is started just before showing and stopped when playback starts or fails, and its result feeds
 * mStatisticsAdBean.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.BeanPlaceholder;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class RewardVideoAdAdapter extends AbstractKsAdLoader {

    /**
     * The ad that doShow plays and that getAdvertisersInformation inspects; while it is null,
     * doShow does nothing.
     */
    KsRewardVideoAd rewardVideoAd;
    /**
     * Built from the position type plus this instance's hashCode, so two adapters for the same
     * position get separate monitor keys.
     */
    private String monitorKey;
    private ArrayList<String> monitorKeys;

    public RewardVideoAdAdapter(Context context, AdSource adSource,
            PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
            AdWorkerParams adWorkerParams, String uuid) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, uuid);
        monitorKey = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        monitorKeys = new ArrayList<>();
        monitorKeys.add(StringDecoder.decode(""));
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告对象内部的广告信息
        Class clazz = rewardVideoAd.getClass();
        // getDeclaredField only looks at the runtime class itself, not its superclasses; a missing
        // field throws NoSuchFieldException and a wrong type throws ClassCastException, and both
        // propagate through the Throwable clause.
        Field dataField = clazz.getDeclaredField(StringDecoder.decode(""));
        dataField.setAccessible(true);
        Object dataFieldObj = dataField.get(rewardVideoAd);
        AdInfo adInfo = (AdInfo) dataFieldObj;
        return adInfo;
    }

    @Override
    protected void doShow(Activity activity) {
        // If the ad is missing or not enabled, or the activity is null, nothing is shown and no
        // listener callback fires.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            // The listener is registered before showRewardVideoAd so that no playback callback is
            // missed.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onPageDismiss() {
                    StringDecoder.decode("");

                    if (adListener != null) {
                        // The click-same flag is recorded only when a listener exists.
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        // On dismiss, onRewardFinish always comes before onAdClosed, whether or
                        // not onRewardVerify fired earlier.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }

                }

                @Override
                public void onVideoSkipToEnd(long duration) {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }

                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Stops the monitor started in doShow, so a failed playback does not leave its
                    // key active.
                    AdActionControl.getInstance().stopMonitor(monitorKey);
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    showFailStat(String.valueOf(code) + StringDecoder.decode("") + String.valueOf(extra));
                    notifyShowFailed(code, StringDecoder.decode("") + String.valueOf(extra));
                }

                @Override
                public void onVideoPlayEnd() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    StringDecoder.decode("");
                    // The value returned by stopMonitor is stored as the shown-with-view flag.
                    boolean isExist1 = AdActionControl.getInstance().stopMonitor(monitorKey);
                    mStatisticsAdBean.setIsShowWithView(isExist1);

                    // The result of saveResuourceId for this placement request id becomes the
                    // same-resource flag.
                    boolean isExist2 = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(""), mStatisticsAdBean.getPlacementRequestId());
                    mStatisticsAdBean.setIsSameResource(isExist2);
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onRewardVerify() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onStimulateSuccess();
                    }
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClicked();
                    }

                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int rewardType) {
                    StringDecoder.decode("");
                    // Only reward type 1 is forwarded, and only to listeners that implement
                    // IAdListener2; plain IAdListener instances never hear about extra rewards.
                    if (rewardType == 1) {
                        if (adListener != null && adListener instanceof IAdListener2) {
                            ((IAdListener2) adListener).onAdExtraReward(new BeanPlaceholder());
                        }
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }

                }
            });

            //设置激励视频播放过程中的相关配置
            KsVideoPlayConfig video = new KsVideoPlayConfig.Builder()
                    //配置视频播放方向
                    .showLandscape(false)
                    .build();

            // A value of 0 keeps the SDK's default sound setting and 1 mutes playback; any other
            // value, for example 2, gives setVideoSoundEnable(true).
            if (mutedConfig != 0) {
                video.setVideoSoundEnable(mutedConfig != 1); // 是否有声播放
            }

            // Started right before showing; it is stopped again in onVideoPlayStart or
            // onVideoPlayError.
            AdActionControl.getInstance().startMonitor(monitorKey, monitorKeys);
            rewardVideoAd.showRewardVideoAd(activity, video);
        }
    }

    @Override
    protected void startLoad() {
        // Loading is not done here but handed to runIfSdkReady with an AdShowCallback built around
        // this adapter.
        runIfSdkReady(new AdShowCallback(this));
    }

    /**
     * IAdListener2 listeners receive the code and message as an ErrorInfo, other listeners get the
     * no-argument callback, and a null listener is skipped.
     */
    protected void notifyShowFailed(int code, String message) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

}
