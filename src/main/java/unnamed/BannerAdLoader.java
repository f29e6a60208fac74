/*
 * Stands in for a deprecated banner loader that never requests an ad. Once the base class finishes
 * initializing, it records a load failure and moves on with loadNext. It reports that it cannot be
 * cached. Showing it only makes the banner container held in the worker params visible.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BannerAdLoader extends AdLoader {

    public BannerAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, positionId);
        new AtomicBoolean(false);
    }

    @Override // com.xm.ark.adcore.ad.loader.AdLoader
    protected void loadAfterInit() {
        // The failure stat with code -100 is recorded before loadNext is called, so the failure is
        // logged ahead of whatever loadNext starts; no ad request is made here.
        loadFailStat(-100, com.quavafen.callshow.StringDecoder.decode(""));
        loadNext();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override // com.xm.ark.adcore.ad.loader.AdLoader
    public void destroy() {
        super.destroy();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override // com.xm.ark.adcore.ad.loader.AdLoader
    public boolean isSupportCache() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Always false: this loader declares no cache support, whatever the position config says.
        return false;
    }

    @Override // com.xm.ark.adcore.ad.loader.AdLoader
    protected void doShow(Activity activity) {
        // The value 0 is View.VISIBLE; the container is only revealed, and nothing is added to it
        // here.
        params.getBannerContainer().setVisibility(0);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
