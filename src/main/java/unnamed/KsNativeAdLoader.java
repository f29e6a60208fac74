/*
 * Self-rendered native ad source on the Ks ad SDK. startLoad queues a LoadNativeAdTask through
 * runIfSdkReady, and doShow hands off to the inherited renderNativeView. nativeAd is
 * package-private and is not written here, so the loaded material comes from outside this class.
 * Subclasses keep this load path and change only how the ad is shown or classified.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsNativeAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 快手自渲染（原生）广告：请求见 {@link LoadNativeAdTask} / {@link KuaishouNativeAdListener}，
 * 素材由应用的原生样式渲染进调用方给的容器。
 */
public class KsNativeAdLoader extends AbstractKsAdLoader {

    KsNativeAd nativeAd;

    public KsNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void startLoad() {
        runIfSdkReady(new LoadNativeAdTask(this));
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView(activity);
    }
}
