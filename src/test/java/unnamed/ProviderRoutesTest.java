/*
 * Checks the router wiring. After the network layer and ARouter are initialised,
 * ProviderRoutes.register makes each provider path resolve to its implementation, and
 * ConfigManager hands out the call-show callbacks and a permission checker. The last part runs the
 * launch provider's privacy step and pumps the main looper until its continuation has run.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.router.RouterServiceManager;
import com.tiger.wxshow.service.WxShowAccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ProviderRoutesTest {

    @Test
    public void providersAreFoundThroughTheRouterByTheirPaths() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The network layer is set up first because the privacy step sends its report through it.
        NetworkManager.getInstance().init(app);
        ARouter.init(app);
        // register runs after both inits; findProvider below looks each provider up by its path
        // string.
        ProviderRoutes.register();
        RouterServiceManager router = RouterServiceManager.getInstance();

        assertTrue(router.findProvider("/wxshow/provider") instanceof WxShowProvider);
        assertTrue(router.findProvider("/app/callShowAppProvider") instanceof CallShowAppProvider);
        assertTrue(router.findProvider("/toolscreen/provider/ToolScreenService") instanceof ToolScreenServiceImpl);
        assertTrue(router.findProvider("/push/provider/PushProviderService") instanceof PushProvider);
        ShowProvider launch = router.findProvider("/toollaunch/provider/ToolLaunchService");
        assertTrue(launch instanceof ToolLaunchServiceImpl);
        // the call-show module's lookups: the app callbacks, the WeChat call show's accessibility check
        assertTrue(ConfigManager.getInstance().getAppCallbacks() instanceof CallShowAppProvider);
        // The checker is expected to look through the running services, so listing
        // WxShowAccessibilityService as the only running service must make isGranted true without
        // any settings change.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, WxShowAccessibilityService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        assertTrue(ConfigManager.getInstance().getPermissionChecker().isGranted(app));

        // the privacy step reports the device (hidden host: the request fails) and then goes on
        AtomicBoolean proceeded = new AtomicBoolean();
        // The continuation is a Kotlin function returning Unit, so the lambda returns
        // Unit.INSTANCE.
        launch.showPrivacyDialog(app, () -> {
            proceeded.set(true);
            return kotlin.Unit.INSTANCE;
        });
        // Up to 500 rounds of idle plus a 10 ms sleep, about 5 s in all: idling runs whatever was
        // posted to the main looper, and the sleep gives background work time to finish.
        for (int i = 0; i < 500 && !proceeded.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(proceeded.get());
    }
}
