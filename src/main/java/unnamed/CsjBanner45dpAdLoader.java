/*
 * A template banner loader with its height fixed at 45 dp. The field is set after the parent
 * constructor, before any slot is built, so buildExpressSlot requests dp2px(45) image pixels and a
 * 45 dp template height.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class CsjBanner45dpAdLoader extends CsjExpressBannerAdLoader {
    public CsjBanner45dpAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener outerAdListener, AdWorkerParams adWorkerParams, String adId) {
        super(ctx, adSource, positionConfigItem, outerAdListener, adWorkerParams, adId);
bannerHeight = 45;
    }
}
