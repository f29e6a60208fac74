/*
 * Banner variant of the TT native loader. It keeps the parent's load path, draws the native ad
 * with renderNativeView when shown, and builds its bidding token from the parent's bid slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 穿山甲自渲染 Banner：原生素材渲染进调用方给的容器。
 */
public class TtBannerAdLoader extends TtNativeAdLoader {

    public TtBannerAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // The activity goes straight to the parent's native rendering; no container check happens
        // here.
        renderNativeView(activity);
    }

    @Override
    protected String getBidToken() {
        // Unlike the express loaders, which pass true and build from buildExpressSlot, this passes
        // false with buildBidSlot.
        return TTAdSdk.getAdManager().getBiddingToken(buildBidSlot(), false, 1);
    }
}
