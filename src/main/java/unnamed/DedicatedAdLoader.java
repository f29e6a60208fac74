/*
 * Adds no behaviour of its own: the constructor passes every argument unchanged to
 * DefaultAdLoader, so loading, failure and callbacks are exactly those of the default loader for
 * the given source and position.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.DefaultAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 专用广告源（开屏）的加载器：该广告源的 SDK 不在应用中，按默认加载器的失败流程结束
 */
public class DedicatedAdLoader extends DefaultAdLoader {

    public DedicatedAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem adPositionItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, source, adPositionItem, adListener, adWorkerParams, positionId);
    }
}
