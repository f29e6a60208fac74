/*
 * Loads the same native ad as its parent but chooses how to show it: with a banner container in
 * the params it renders into that container, otherwise it shows the ad as an interstitial through
 * renderNativeInteraction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 广点通自渲染广告：给了容器时渲染进容器，否则以插屏弹窗展示。
 */
public class GdtNativeFeedOrInteractionAdLoader extends GdtNativeFeedAdLoader {

    public GdtNativeFeedOrInteractionAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Null params also fall to the interstitial branch.
        if (params != null && params.getBannerContainer() != null) {
            renderNativeView(activity);
        } else {
            renderNativeInteraction(activity);
        }
    }
}
