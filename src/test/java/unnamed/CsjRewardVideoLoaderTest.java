/*
 * Drives one CSJ reward-video placement end to end. It builds a position item, lets
 * CSJAdLoaderGenerator pick the loader, loads it, and shows it on a resumed activity. Three flags
 * record the shown, reward and closed callbacks, and both waits poll with a 5 s limit. SDK state
 * is reset before and after the test, so that no other test's start or loaders carry over.
 */
package unnamed;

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
 * A CSJ reward-video item reaches its loader through the CSJ generator; against the stand-in SDK
 * the load succeeds (a loader hands its result to its group, which tells the caller; here it has
 * none), and showing the ad answers shown, reward and closed to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CsjRewardVideoLoaderTest {

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void rewardVideoLoadsAndShowsThroughTheGenerator() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(2);
        item.setAdId("csj-reward-placement");
        item.setBestWaiting(10000);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(new FrameLayout(app));

        AtomicBoolean shown = new AtomicBoolean();
        AtomicBoolean rewarded = new AtomicBoolean();
        AtomicBoolean closed = new AtomicBoolean();
        // The generator picks the loader class from the item; the listener passed here receives
        // the ad's events, and params carries the container.
        AdLoader loader = new CSJAdLoaderGenerator().createLoader(app, new CSJSource(), item, new AdEventListener() {
            @Override
            public void onAdShowed() {
                shown.set(true);
            }

            @Override
            public void onStimulateSuccess() {
                rewarded.set(true);
            }

            @Override
            public void onAdClosed() {
                closed.set(true);
            }
        }, params, "position");

        // The item's ad type must lead the generator to RewardVideoAdapter; the cast below depends
        // on it.
        assertTrue(loader instanceof RewardVideoAdapter);
        loader.load();
        // Loading finishes asynchronously, so the test polls until getSucceedLoader returns this
        // same loader.
        assertTrue(AdSdkTestSupport.waitFor(() -> loader.getSucceedLoader() == loader, 5000));

        ((RewardVideoAdapter) loader).doShow(activity);
        // closed is awaited because it is the last callback of a show; once it is set, shown and
        // rewarded must already be true.
        assertTrue(AdSdkTestSupport.waitFor(closed::get, 5000));
        assertTrue(shown.get());
        assertTrue(rewarded.get());
    }
}
