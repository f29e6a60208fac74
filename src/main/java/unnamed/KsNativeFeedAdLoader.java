/*
 * Native feed variant of KsNativeAdLoader. Loading goes through the inherited LoadNativeAdTask
 * path and showing through renderNativeView, both unchanged. The only override reports
 * AdSourceType.FEED, so this class changes how the ad is classified, not how it is fetched or
 * drawn.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

/**
 * 快手自渲染信息流：原生素材渲染进调用方给的容器。
 */
public class KsNativeFeedAdLoader extends KsNativeAdLoader {

    public KsNativeFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
