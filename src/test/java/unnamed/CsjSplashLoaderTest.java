package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.csjcore.CSJAdLoaderGenerator;
import com.xm.ark.csjcore.CSJSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A CSJ splash item (adType 7) reaches its loader through the CSJ generator; against the stand-in SDK
 * the load succeeds, and showing it puts the splash view into the container and answers shown and
 * closed to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CsjSplashLoaderTest {

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void splashLoadsAndShowsInTheContainer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(7);
        item.setAdId("csj-splash-placement");
        item.setBestWaiting(10000);
        FrameLayout container = new FrameLayout(app);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);

        AtomicBoolean shown = new AtomicBoolean();
        AtomicBoolean closed = new AtomicBoolean();
        AdLoader loader = new CSJAdLoaderGenerator().createLoader(app, new CSJSource(), item, new AdEventListener() {
            @Override
            public void onAdShowed() {
                shown.set(true);
            }

            @Override
            public void onAdClosed() {
                closed.set(true);
            }
        }, params, "position");

        assertTrue(loader instanceof SplashAd2);
        loader.load();
        assertTrue(AdSdkTestSupport.waitFor(() -> loader.getSucceedLoader() == loader, 5000));

        ((SplashAd2) loader).doShow(activity);
        assertTrue(AdSdkTestSupport.waitFor(closed::get, 5000));
        assertTrue(shown.get());
        assertEquals(1, container.getChildCount());
    }
}
