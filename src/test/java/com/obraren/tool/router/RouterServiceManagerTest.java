package com.obraren.tool.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obraren.tool.network.core.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.ShowProvider;
import unnamed.ToolLaunchServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class RouterServiceManagerTest {

    @Test
    public void gettersReturnTheAppsImplementationsOrEmptyServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkManager.getInstance().init(app);
        RouterServiceManager manager = RouterServiceManager.getInstance();

        // the launch-check service the tree holds backs both getters its callers use
        ShowProvider show = manager.getShowProvider();
        assertTrue(show instanceof ToolLaunchServiceImpl);
        assertSame(show, manager.getCallCheckService());

        // services with no implementation in the app answer empty values instead of null
        assertEquals("", manager.getCdService().getReleaseHost());
        assertEquals("", manager.getCdService().getPrdId());
        assertEquals("", manager.getBdService().getServerUrl());
        assertEquals("", manager.getAppConfig().getPrdId());
        assertEquals(0, manager.getNetConfig().getNetMode());
        assertFalse(manager.getDeviceService().isVpn());
        assertEquals("", manager.getAdInfoProvider().getAppId());
        assertEquals("", manager.getWeixinConfigProvider().getAppSecret());
        assertEquals("", manager.getAppService().getDefaultChannel());
        assertNotNull(manager.getAdProvider());
        assertNotNull(manager.getRouteProvider());

        // the launch check asks the (hidden, empty) host, fails, and answers "visible"
        AtomicReference<Boolean> visible = new AtomicReference<>();
        show.setOnResultListener(result -> {
            visible.set(result);
            return kotlin.Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 10000;
        while (visible.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Boolean.TRUE, visible.get());
    }
}
