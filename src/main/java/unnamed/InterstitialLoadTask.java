/*
 * Runnable that loads an interstitial through KsAdSDK's load manager, using the holder's scene
 * builder and a KsInterstitialListener bound to the same holder.
 */
package unnamed;

import com.kwad.sdk.api.KsAdSDK;

import java.util.Objects;

public final class InterstitialLoadTask implements Runnable {
    public final KsInterstitialHolder holder;

    public final void run() {
        KsInterstitialHolder holder = this.holder;
        Objects.requireNonNull(holder);
        KsAdSDK.getLoadManager().loadInterstitialAd(holder.buildSceneBuilder().build(), new KsInterstitialListener(holder));
    }

    public InterstitialLoadTask(KsInterstitialHolder holder) {
        this.holder = holder;
    }
}
