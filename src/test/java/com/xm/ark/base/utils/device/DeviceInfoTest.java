/*
 * Compares Machine and AppUtils results with values read directly from the Robolectric host: the
 * package manager's PackageInfo for install time and version code, the default Locale for the
 * country, and a CPU count of at least one.
 */
package com.xm.ark.base.utils.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.xm.ark.base.services.ModuleService;

import java.util.Locale;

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
        // Flags 0 are enough: only firstInstallTime and versionCode are read.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);

        assertEquals(info.firstInstallTime, Machine.getInstallTime(app));
        assertEquals(info.versionCode, AppUtils.getAppVersionCode(app, app.getPackageName()));
        // Machine.local is expected to return the default locale's country in lower case, for
        // example "us" for country "US".
        assertEquals(Locale.getDefault().getCountry().toLowerCase(), Machine.local(app));
        // Only a lower bound is checked, since the core count depends on the machine running the
        // test.
        assertTrue(Machine.getNumberOfCPUCores() >= 1);
    }
}
