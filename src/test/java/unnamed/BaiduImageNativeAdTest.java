/*
 * Checks that a Baidu native image ad turns a failed exposure into a show failure on its listener.
 * A dynamic proxy implements NativeResponse and returns null for every call. When
 * registerViewForInteraction is called, the proxy reports exposure failure with code 4 to the
 * interaction listener in its fourth argument. The test expects registerView on the ad to reach
 * that call; after the main looper is idled, the listener must hold an ErrorInfo with the same
 * code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** A Baidu image feed ad whose exposure the SDK reports failed tells its listener the show failed. */
@RunWith(RobolectricTestRunner.class)
public class BaiduImageNativeAdTest {

    @Test
    public void failedExposureReachesTheListenerAsShowFailed() {
        Application app = RuntimeEnvironment.getApplication();
        NativeResponse response = (NativeResponse) Proxy.newProxyInstance(NativeResponse.class.getClassLoader(),
                new Class<?>[]{NativeResponse.class}, (proxy, method, args) -> {
                    // Only this method does anything. The cast relies on the listener being the
                    // fourth argument, index 3.
                    if (method.getName().equals("registerViewForInteraction")) {
                        ((NativeResponse.AdInteractionListener) args[3]).onADExposureFailed(4);
                    }
                    return null;
                });
        AtomicReference<ErrorInfo> failed = new AtomicReference<>();
        // Only onAdShowFailed is overridden; it keeps the error so that its code can be checked.
        BaiduImageNativeAd ad = new BaiduImageNativeAd(response, new AdEventListener() {
            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                failed.set(errorInfo);
            }
        });
        FrameLayout container = new FrameLayout(app);
        View button = new View(app);
        container.addView(button);

        ad.registerView(container, Collections.singletonList(button));
        // Idling the main looper runs any answer the ad posts there, so the failure has reached
        // the listener before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, failed.get().getCode());
    }
}
