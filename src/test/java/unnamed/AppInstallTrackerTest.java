/*
 * Checks that AppInstallTracker.startDownload records the package and registers two receivers on
 * the application: one for download completion and one for package installs. The receivers are
 * found by walking Robolectric's list of registered receivers and matching each by its class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * A download started from a web page goes to the system downloader, and the download-complete
 * and install receivers are registered while it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInstallTrackerTest {

    @Test
    public void downloadRegistersItsReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        AppInstallTracker tracker = AppInstallTracker.getInstance(app);
        // The call passes an APK address on the loopback host, a hex string, the package expected
        // to be installed, and true; only the package name is checked afterwards.
        tracker.startDownload("http://127.0.0.1/app.apk", "0123456789abcdef", "com.example.installed", true);

        // downloadingPackages holds package names, and downloadPackages must hold exactly one
        // entry after a single start.
        assertTrue(tracker.downloadingPackages.contains("com.example.installed"));
        assertEquals(1, tracker.downloadPackages.size());
        boolean downloadReceiver = false;
        boolean installReceiver = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof DownloadCompleteReceiver) {
                // Each flag is set from the receiver's own filter, so a receiver registered for
                // the wrong action fails the test.
                downloadReceiver = wrapper.getIntentFilter().hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            } else if (receiver instanceof InstallReceiver) {
                installReceiver = wrapper.getIntentFilter().hasAction("android.intent.action.PACKAGE_ADDED");
            }
        }
        assertTrue(downloadReceiver);
        assertTrue(installReceiver);
    }
}
