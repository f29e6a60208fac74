package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * With no channel id in the APK's signing block, the id comes from the package's marker entry: the
 * part of its name after the separator (marker prefix and separator are hidden, so empty: "_42" holds 42).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {

    @Test
    public void channelIdComesFromThePackagesMarkerEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "marked.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("_42"));
            zip.closeEntry();
        }
        for (String name : new String[]{"channelId", "apkEntryName"}) {
            Field field = ChannelReader.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        app.getApplicationInfo().sourceDir = apk.getPath();

        assertEquals(42, ChannelReader.getChannelId(app));
    }
}
