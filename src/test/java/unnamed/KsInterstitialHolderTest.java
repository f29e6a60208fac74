package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.AdRequestBean;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.kuaishoucore.KuaiShouSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** A Kuaishou interstitial whose request fails hands the failure on to its group. */
@RunWith(RobolectricTestRunner.class)
public class KsInterstitialHolderTest {

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void failedRequestReachesTheGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(new FrameLayout(app));
        AtomicBoolean groupFailed = new AtomicBoolean();
        AdRequestBean bean = new AdRequestBean();
        bean.setWorker(new AdWorker(app, new SceneAdRequest("ks-position"), params, new AdEventListener() {
        }));
        bean.setContext(app);
        bean.setWorkerParams(params);
        bean.setListener(new AdEventListener() {
            @Override
            public void onAdFailed(String msg) {
                groupFailed.set(true);
            }
        });
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("ks-interstitial");
        KsInterstitialHolder holder = new KsInterstitialHolder(app, new KuaiShouSource(), item, null, params, "ks-position");
        AdLoaderStratifyGroup.create(bean, holder);

        new KsInterstitialListener(holder).onError(40003, "no fill");

        assertTrue(AdSdkTestSupport.waitFor(groupFailed::get, 5000));
    }
}
