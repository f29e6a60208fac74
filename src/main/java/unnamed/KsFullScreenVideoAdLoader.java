/*
 * Loads and plays a Kuaishou full-screen video. startLoad requests the ad through runIfSdkReady,
 * handing the result to KsFullScreenVideoCallback. doShow attaches an interaction listener that
 * maps SDK events to the ad listener and plays the video in portrait. The loader reports itself as
 * a video with the FULL_VIDEO source type and ECPM support.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;

/**
 * 快手全屏视频：加载结果见 {@link KsFullScreenVideoCallback}。
 */
public class KsFullScreenVideoAdLoader extends AbstractKsAdLoader {

    /**
     * Package-private and read by doShow, which does nothing while it is null.
     */
    KsFullScreenVideoAd fullScreenVideoAd;

    public KsFullScreenVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void startLoad() {
        runIfSdkReady(() -> KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildSceneBuilder().build(), new KsFullScreenVideoCallback(this)));
    }

    @Override
    protected void doShow(Activity activity) {
        // A missing ad or activity returns silently, without a show-failure callback, unlike
        // KsFeedLoader.
        if (fullScreenVideoAd == null || activity == null) {
            return;
        }
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                // Dismissing the page reports the reward flow finished before the close, as the
                // GDT reward loader does.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // Code and extra are joined into one message used for both the stat and the
                // ErrorInfo.
                String msg = code + StringDecoder.decode("") + extra;
                showFailStat(msg);
                // Listeners implementing IAdListener2 get the code and message; plain listeners
                // get the callback without arguments.
                if (adListener instanceof IAdListener2) {
                    ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
                } else if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoPlayStart() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSkippedVideo() {
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }
        });
        // showLandscape(false) fixes portrait playback.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // mutedConfig 0 keeps the config's default sound; 1 disables sound and any other value
        // enables it, e.g. mutedConfig 2 gives setVideoSoundEnable(true).
        if (mutedConfig != 0) {
            config.setVideoSoundEnable(mutedConfig != 1);
        }
        fullScreenVideoAd.showFullScreenVideoAd(activity, config);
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
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }
}
