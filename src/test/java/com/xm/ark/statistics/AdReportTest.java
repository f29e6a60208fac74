/*
 * Calls each of the three report methods once, with an empty second argument and null extras,
 * after checking that the config service is registered. Nothing is asserted after the calls, so
 * the test passes as long as none of them throws.
 */
package com.xm.ark.statistics;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.ModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An ad's show, click and failure reports (AdLoader's calls) go through AdEventReporter, which asks the
 * SDK config service registered at the start for the day's show and click counts. The event names are
 * hidden strings, so each built report ends at its (empty) name without an upload: its failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class AdReportTest {

    @Test
    public void showClickAndFailureReportsGoThrough() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(ModuleService.getService(ISdkConfigService.class));
        AdStatsReporter reporter = AdStatsReporter.getInstance(app);
        // One request object and one position string are shared by all three reports, so every
        // report refers to the same ad position.
        SceneAdRequest request = new SceneAdRequest("report-position");

        reporter.reportSceneAdShow(request, "", "report-position", 1, null, null);
        reporter.reportSceneAdEvent(request, "", "report-position", 1, null, null);
        reporter.reportAdEvent("report-position", "", "report-position", 1, null);
    }
}
