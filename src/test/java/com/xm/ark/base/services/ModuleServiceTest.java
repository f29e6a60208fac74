/*
 * Calls ModuleService.init, then looks up IModuleSceneAdService twice. It checks that init
 * registered DefaultModuleSceneAdService for that interface and that getService returns one shared
 * instance rather than a new one per call.
 */
package com.xm.ark.base.services;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ModuleService.init registers the services this build holds (the hidden implementation names find
 * nothing, so the in-tree implementations are used) and getService hands out that one instance.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleServiceTest {

    @Test
    public void initRegistersTheInTreeServiceForAHiddenName() {
        Application app = RuntimeEnvironment.getApplication();
        // init has to come before getService; the lookup finds only what init registered.
        ModuleService.init(app);

        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        assertTrue(service instanceof DefaultModuleSceneAdService);
        // assertSame rather than assertEquals, so a second call that built an equal but new object
        // would fail.
        assertSame(service, ModuleService.getService(IModuleSceneAdService.class));
    }
}
