/*
 * Reuses the Baidu express interstitial loader to fill a splash slot. The only change is that it
 * reports its source type as SPLASH, so the ad core counts it with splash ads. Loading, showing
 * and callbacks all come from ExpressInterstitialLoader, and the constructor just forwards its
 * arguments.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

/**
 * 开屏广告：百度模板插屏（ExpressInterstitialLoader），按开屏类型统计
 */
public class BaiduInterstitialSplashLoader extends ExpressInterstitialLoader {

    public BaiduInterstitialSplashLoader(Context mContext, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adParam, String requestId) {
        super(mContext, adSource, positionConfigItem, listener, adParam, requestId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType splash = AdSourceType.SPLASH;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return splash;
    }

}
