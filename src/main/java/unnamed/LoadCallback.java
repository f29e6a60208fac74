/*
 * Runnable that issues the draw-video request. It builds the scene from the worker, sends it to
 * the SDK load manager and binds the answer to a KsDrawAdListener for the same worker.
 */
package unnamed;

import com.kwad.sdk.api.KsAdSDK;

/**
 * 发起快手 Draw 视频流请求，结果见 {@link KsDrawAdListener}。
 */
public final class LoadCallback implements Runnable {
    public final DrawAdWorker worker;

    public LoadCallback(DrawAdWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        KsAdSDK.getLoadManager().loadDrawAd(worker.buildSceneBuilder().build(), new KsDrawAdListener(worker));
    }
}
