/*
 * Checks that requestPermissions, called on a plain Robolectric activity, answers through the
 * second callback alone. The list is read right after the call with no looper idling, so the
 * answer must arrive before requestPermissions returns.
 */
package callshow.common.util;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class PermissionMangerTest {

    @Test
    public void undeclaredStoragePermissionAnswersFailureAtOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        PermissionManger.INSTANCE.requestPermissions(activity,
                () -> { answers.add("granted"); return Unit.INSTANCE; },
                () -> { answers.add("failed"); return Unit.INSTANCE; },
                () -> { answers.add("refused"); return Unit.INSTANCE; });
        // A single entry also proves the granted and refused callbacks never ran.
        assertEquals(List.of("failed"), answers);
    }
}
