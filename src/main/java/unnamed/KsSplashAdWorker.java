/*
 * Splash ad source on the Ks ad SDK. startLoad queues a SplashLoadTask through runIfSdkReady;
 * splashScreenAd is package-private and is only read here. doShow takes the banner container from
 * the worker params and swaps its content for the SDK's splash view, which is bound to a
 * KsSplashListener for this worker. If any piece is missing, it reports a show failure both to
 * statistics and to the ad listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

/**
 * 快手开屏：请求见 {@link SplashLoadTask} / {@link SplashLoadListener}，展示时开屏视图放进调用方给的容器，
 * 交互回调见 {@link KsSplashListener}。
 */
public class KsSplashAdWorker extends AbstractKsAdLoader {

    KsSplashScreenAd splashScreenAd;

    public KsSplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void startLoad() {
        runIfSdkReady(new SplashLoadTask(this));
    }

    @Override
    protected void doShow(Activity activity) {
        ViewGroup container = params == null ? null : params.getBannerContainer();
        // All three are needed: the loaded ad, the activity that builds the view, and the
        // container that holds it. Any one missing ends in the same failure path; for example,
        // null params give a null container and then onAdShowFailed.
        if (splashScreenAd == null || activity == null || container == null) {
            showFailStat(StringDecoder.decode(""));
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        View splashView = splashScreenAd.getView(activity, new KsSplashListener(this));
        // The old content is cleared first so the container holds only the splash view, which
        // fills it in both directions.
        container.removeAllViews();
        container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
