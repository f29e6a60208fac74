package com.xm.ark.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.xm.ark.base.net.NetSeverUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ModuleService.init registers the services this build holds (the hidden implementation names find
 * nothing, so the in-tree implementations are used) and getService hands them out, initialised.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleServiceTest {

    @Test
    public void initRegistersWorkingSceneAdService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);

        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        assertNotNull(service);
        assertNotNull(service.getApplication());
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertEquals(info.versionCode, service.getAppVersionCode());
        // the common header the network layer builds from this service
        assertNotNull(service.getRequestHeader());
        // hidden hosts: every host family answers the (empty) hidden string
        assertEquals("", NetSeverUtils.getBaseHost());
        assertSame(service, ModuleService.getService(IModuleSceneAdService.class));
    }
}
