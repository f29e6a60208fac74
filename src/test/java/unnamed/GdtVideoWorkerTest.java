package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.gdtcore.GDTSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/** A loaded GDT full-screen video whose playback fails tells the caller the show failed. */
@RunWith(RobolectricTestRunner.class)
public class GdtVideoWorkerTest {

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rewardVideoPlayErrorReportsShowFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("gdt-video");
        AtomicReference<ErrorInfo> failed = new AtomicReference<>();
        RewardVideoAdWorker worker = new RewardVideoAdWorker(activity, new GDTSource(), item, new AdEventListener() {
            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                failed.set(errorInfo);
            }
        }, new AdWorkerParams(), "gdt-position");
        worker.load();
        assertTrue(AdSdkTestSupport.waitFor(() -> field(worker, "interstitialAd") != null
                && field(field(worker, "interstitialAd"), "mediaListener") != null, 5000));

        ((UnifiedInterstitialMediaListener) field(field(worker, "interstitialAd"), "mediaListener"))
                .onVideoError(new AdError(5002, "play error"));

        assertTrue(AdSdkTestSupport.waitFor(() -> failed.get() != null, 5000));
        assertEquals(5002, failed.get().getCode());
    }
}
