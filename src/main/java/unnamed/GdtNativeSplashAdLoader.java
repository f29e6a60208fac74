/*
 * Reuses the native feed loader for splash placements: it reports the SPLASH source type and, when
 * the caller supplies a banner container, renders the native ad through a SplashStyle built on
 * that container instead of the parent's render wrapper. The loader owns at most one SplashStyle
 * at a time and releases it on destroy.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.SplashStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class GdtNativeSplashAdLoader extends GdtNativeFeedAdLoader {

    public GdtNativeSplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorker, AdWorkerParams requestParam, String adPositionKey) {
        super(context, adSource, positionConfigItem, adWorker, requestParam, adPositionKey);
    }

    /**
     * Holds only the most recent SplashStyle; an earlier one is destroyed before being replaced,
     * so two never stay alive together.
     */
    private SplashStyle splashStyle;

    @Override
    protected AdSourceType getAdSourceType() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return AdSourceType.SPLASH;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        // Without a container, or without params, the parent's wrapping applies unchanged.
        if (bannerContainer == null) {
            INativeAdRender iNativeAdRender = super.wrapperRender(render);

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return iNativeAdRender;
        } else {
            SplashStyle splashStyle = new SplashStyle(application, bannerContainer);
            if (this.splashStyle != null) {
                this.splashStyle.destroy();
            }
            this.splashStyle = splashStyle;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return splashStyle;
        }
    }

    @Override
    public void destroy() {
        // Parent resources are released first, then the style is destroyed and nulled, so a second
        // destroy call does nothing more here.
        super.destroy();
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
