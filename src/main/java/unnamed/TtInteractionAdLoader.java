/*
 * Shows the loaded feed ad always as an interstitial popup, ignoring any banner container the
 * parent would render into. It asks the ad manager for its bidding token on the same slot as the
 * parent, passing 2 where the parent passes 5.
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
 * 穿山甲插屏（自渲染）：原生素材总以插屏弹窗展示。
 */
public class TtInteractionAdLoader extends TtNativeAdLoader {

    public TtInteractionAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }

    @Override
    protected String getBidToken() {
        return TTAdSdk.getAdManager().getBiddingToken(buildBidSlot(), false, 2);
    }
}
