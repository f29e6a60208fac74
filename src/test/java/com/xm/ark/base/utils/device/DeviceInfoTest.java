/*
 * Checks Machine and AppUtils against values read straight from the Robolectric host: install time
 * and version code from the package manager, the country of the default locale, and at least one
 * CPU core. A second test clears ModuleService's service map and Machine's cached android id by
 * reflection. It then reads the id from secure settings. A finally block restores both so later
 * tests see a registered service and no cached test value.
 */
package com.xm.ark.base.utils.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.xm.ark.base.services.ModuleService;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Machine and AppUtils answer from the Android host (package manager, locale, CPU). */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceInfoComesFromTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);

        assertEquals(info.firstInstallTime, Machine.getInstallTime(app));
        assertEquals(info.versionCode, AppUtils.getAppVersionCode(app, app.getPackageName()));
        // Machine.local is expected to give the lower-cased country, for example "US" becomes
        // "us".
        assertEquals(Locale.getDefault().getCountry().toLowerCase(), Machine.local(app));
        // Any real or emulated host has at least one core, so the check only guards against zero
        // or negative.
        assertTrue(Machine.getNumberOfCPUCores() >= 1);
    }

    @Test
    public void androidIdIsReadBeforeTheSdkServicesStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a new process: no module service registered yet, no id cached (the id's setting name is hidden)
        Field services = ModuleService.class.getDeclaredField("sModuleServiceMap");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(null)).clear();
        Field cached = Machine.class.getDeclaredField("sAndroidId");
        cached.setAccessible(true);
        // A null cache forces Machine to read the id from settings instead of returning a stored
        // value.
        cached.set(null, null);
        Settings.Secure.putString(app.getContentResolver(), "", "a1b2c3");
        try {
            assertEquals("a1b2c3", Machine.getAndroidId(app));
        } finally {
            // Clearing the cache again keeps the test id "a1b2c3" from leaking into later tests,
            // and re-init registers the services again.
            cached.set(null, null);
            ModuleService.init(app);
        }
    }
}
