/*
 * A self-rendered banner. It asks for the same banner slot as the template loader, with render
 * control switched on, wraps the loaded TTNativeAd as a CsjNativeAd in nativeAdData, and shows by
 * rendering that data with renderNativeView instead of the template view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.CsjNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 穿山甲自渲染 Banner：按 Banner 尺寸请求素材，由应用的原生样式渲染进容器。
 */
public class CsjNativeBannerAdLoader extends CsjExpressBannerAdLoader {

    public CsjNativeBannerAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        // Makes the inherited buildExpressSlot add supportRenderControl to every slot, including
        // the one used for the bid token.
        renderControlEnabled = true;
    }

    @Override
    protected void onExpressAdLoad(TTNativeAd ad) {
        // nativeAdData is set before super.onExpressAdLoad runs; a null ad leaves it unchanged.
        if (ad != null) {
            nativeAdData = new CsjNativeAd(ad, adListener, this);
        }
        super.onExpressAdLoad(ad);
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView(activity);
    }

    @Override
    protected String getBidToken() {
        // The same slot as the template banner, but false where the parent passes true.
        return TTAdSdk.getAdManager().getBiddingToken(buildExpressSlot(), false, 1);
    }
}
