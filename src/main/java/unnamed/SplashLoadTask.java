/*
 * Runnable that starts a splash ad load through the KsAdSDK load manager, using the worker's scene
 * settings and a SplashLoadListener bound to the same worker.
 */
package unnamed;

import com.kwad.sdk.api.KsAdSDK;

import java.util.Objects;

public final class SplashLoadTask implements Runnable {
    public final KsSplashAdWorker loader;

    public SplashLoadTask(KsSplashAdWorker ksSplashAdWorker) {
        this.loader = ksSplashAdWorker;
    }

    @Override
    public final void run() {
        KsSplashAdWorker worker = this.loader;
        // A null worker throws NullPointerException here, before the SDK is called.
        Objects.requireNonNull(worker);
        KsAdSDK.getLoadManager().loadSplashScreenAd(worker.buildSceneBuilder().build(), new SplashLoadListener(worker));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
