package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultCallback2Test {

    @Test
    public void aPresentValueIsHandedOn() {
        List<String> seen = new ArrayList<>();
        ResultCallback2<String> result = ResultCallback2.of("config");
        result.ifPresent(seen::add);
        assertEquals("config", result.getOrDefault("default"));
        assertEquals(1, seen.size());
        assertEquals("config", seen.get(0));
    }

    @Test
    public void anEmptyResultGivesTheDefaultAndCallsNothing() {
        List<Object> seen = new ArrayList<>();
        ResultCallback2<Object> empty = ResultCallback2.empty();
        ResultCallback2<Object> absent = ResultCallback2.ofNullable(null);
        empty.ifPresent(seen::add);
        absent.ifPresent(seen::add);
        assertEquals("default", empty.getOrDefault("default"));
        assertEquals("default", absent.getOrDefault("default"));
        assertTrue(seen.isEmpty());
    }
}
