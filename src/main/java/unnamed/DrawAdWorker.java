/*
 * Loader for a KsDrawAd on top of AbstractKsAdLoader. startLoad passes a LoadCallback bound to
 * this worker to runIfSdkReady, and doShow later attaches the drawAd view to the banner container
 * taken from params. The drawAd and interactionListener fields are package-visible so other
 * classes in this package can set them; this class only reads them. Advertiser data is pulled from
 * the ad object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.lang.reflect.Field;

public class DrawAdWorker extends AbstractKsAdLoader {
    KsDrawAd drawAd;
    KsDrawAd.AdInteractionListener interactionListener;

    public DrawAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String selfTag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, selfTag);
    }

    @Override
    protected void doShow(Activity activity) {
        // The getParent() check avoids adding a view that already has a parent, which would make
        // addView throw IllegalStateException; if any precondition fails, nothing is shown and no
        // error is raised.
        if (this.drawAd != null && activity != null && this.drawAd.getDrawView(activity).getParent() == null && this.params != null && this.params.getBannerContainer() != null) {
            this.drawAd.setAdInteractionListener(this.interactionListener);
            this.params.getBannerContainer().addView(this.drawAd.getDrawView(activity));
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Class<?> drawAdClass = drawAd.getClass();
        // Reads a private AdTemplate field reflectively; a missing field throws
        // NoSuchFieldException, which the throws Throwable clause passes to the caller.
        Field templateField = drawAdClass.getDeclaredField(StringDecoder.decode(""));
        templateField.setAccessible(true);
        AdTemplate template = (AdTemplate) templateField.get(drawAd);
        // Returns the first AdInfo, or null when the template is null or its list is empty.
        AdInfo info = template != null && template.adInfoList.size() > 0 ? template.adInfoList.get(0) : null;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    @Override
    protected void startLoad() {
        this.runIfSdkReady(new LoadCallback(this));

        for (int i = 0; i < 10; i++) {
        }
    }
}
