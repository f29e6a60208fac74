/*
 * Runs VideoRingtoneHelper in a bare Robolectric activity, where no activity handles the helper's
 * screen. Support and permissions read false there. Setting a ringtone calls back false before the
 * call returns, nothing counts as set afterwards, and no activity is launched.
 */
package callshow.common.util.videoringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VideoRingtoneHelperTest {

    @Test
    public void withoutTheRomsVideoRingtoneScreenNothingIsSetAndTheCallerHearsSo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the screen's action is a hidden string: no ROM screen answers it
        assertFalse(VideoRingtoneHelper.isSupported(activity));
        assertFalse(VideoRingtoneHelper.hasPermissions(activity));

        // The file exists on disk; the helper receives only its absolute path.
        File video = File.createTempFile("theme", ".mp4");
        AtomicReference<Boolean> result = new AtomicReference<>();
        VideoRingtoneHelper.setVideoRingtone(activity, video.getAbsolutePath(), success -> {
            result.set(success);
            return kotlin.Unit.INSTANCE;
        });
        // Boolean.FALSE rather than null proves the callback ran, and ran before setVideoRingtone
        // returned.
        assertEquals(Boolean.FALSE, result.get());
        assertFalse(VideoRingtoneHelper.isVideoRingtoneSet(activity));
        // No started activity shows the helper gave up without launching a screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
