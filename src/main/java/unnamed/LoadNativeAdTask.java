/*
 * Runnable that starts one native ad request through KsAdSDK's load manager, building the scene
 * from the held KsNativeAdLoader and routing the results to a KuaishouNativeAdListener bound to
 * that same loader.
 */
package unnamed;

import android.os.Build;

import com.kwad.sdk.api.KsAdSDK;

import java.util.Objects;

// 发起广告请求
public final class LoadNativeAdTask implements Runnable {
    public final KsNativeAdLoader request;

    @Override
    public final void run() {
        KsNativeAdLoader request = this.request;
        // A null loader fails here with NullPointerException before any SDK call is made.
        Objects.requireNonNull(request);
        KsAdSDK.getLoadManager().loadNativeAd(request.buildSceneBuilder().build(), new KuaishouNativeAdListener(request));
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    public LoadNativeAdTask(KsNativeAdLoader ad) {
        this.request = ad;
    }

}
