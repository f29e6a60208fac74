/*
 * When run, asks the KsAdSDK load manager for a reward video using the adapter's built scene, with
 * a listener bound to the same adapter.
 */
package unnamed;

import com.kwad.sdk.api.KsAdSDK;

/**
 * 发起快手激励视频请求，结果见 {@link RewardVideoLoadListener}。
 */
public final class AdShowCallback implements Runnable {
    public final RewardVideoAdAdapter adapter;

    public AdShowCallback(RewardVideoAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(adapter.buildSceneBuilder().build(), new RewardVideoLoadListener(adapter));
    }
}
