/*
 * Interstitial ad source on the Ks ad SDK. startLoad queues an InterstitialLoadTask through
 * runIfSdkReady, and doShow later reads interstitialAd and interactionListener. Both fields are
 * package-private and are written outside this class, so a show before a successful load does
 * nothing. Once loaded, the ad is shown in portrait, with its sound taken from mutedConfig.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

/**
 * 快手插屏：请求见 {@link InterstitialLoadTask} / {@link KsInterstitialListener}（它设置广告与交互监听）。
 */
public class KsInterstitialHolder extends AbstractKsAdLoader {

    KsInterstitialAd interstitialAd;
    KsInterstitialAd.AdInteractionListener interactionListener;

    public KsInterstitialHolder(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void startLoad() {
        runIfSdkReady(new InterstitialLoadTask(this));
    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded ad or no activity, the call returns silently. Unlike the splash worker,
        // it reports no show failure.
        if (interstitialAd != null && activity != null) {
            // The listener is attached just before showing, so whatever listener is stored at show
            // time gets the callbacks.
            interstitialAd.setAdInteractionListener(interactionListener);
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // A mutedConfig of 0 leaves the SDK's default sound. A value of 1 turns the sound off,
            // and any other non-zero value turns it on (for example 2 gives
            // setVideoSoundEnable(true)).
            if (mutedConfig != 0) {
                config.setVideoSoundEnable(mutedConfig != 1);
            }
            interstitialAd.showInterstitialAd(activity, config);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }
}
