/*
 * Feed-ad loader for the splash slot: it reports the splash source type and, when the worker
 * params carry a banner container, wraps the render in a SplashStyle bound to that container. It
 * holds at most one style; a newer one destroys the previous, and destroy releases it after the
 * parent's cleanup.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.SplashStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class SplashAdLoader extends TtFeedAdLoader {
    /**
     * Last style built by wrapperRender; null before one is built and after destroy.
     */
    private SplashStyle splashStyle;

    public SplashAdLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener proxyAdListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, sourceConfig, positionConfigItem, proxyAdListener, adWorkerParams, positionId);

    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // Null params or no container falls back to the parent's wrapping, and no style is kept.
        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer == null) {
            return super.wrapperRender(render);
        }
        SplashStyle splashStyle = new SplashStyle(application, bannerContainer);

        // Destroy the replaced style before overwriting the field, or its reference is lost
        // without cleanup.
        if (this.splashStyle != null) {
            this.splashStyle.destroy();
        }
        this.splashStyle = splashStyle;
        return splashStyle;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
