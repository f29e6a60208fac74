/*
 * Checks that MessageBus delivers a posted int only to the observers of its key. Two observers on
 * different keys share one started activity as their lifecycle owner. A post on one key must reach
 * only that key's observer, exactly once, and before post returns.
 */
package com.obraren.tool.core.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {

    @Test
    public void aPostedValueReachesTheObserversOfItsKeyOnly() {
        // setup moves the activity through resume, so both observers are active when the value is
        // posted.
        ComponentActivity owner = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<Integer> onKey = new ArrayList<>();
        List<Integer> onOtherKey = new ArrayList<>();
        MessageBus.INSTANCE.observeInt("tab_changed", owner, value -> {
            onKey.add(value);
            return Unit.INSTANCE;
        });
        MessageBus.INSTANCE.observeInt("ad_closed", owner, value -> {
            onOtherKey.add(value);
            return Unit.INSTANCE;
        });

        // The lists are checked right after post with no looper idling, so delivery to an active
        // owner happens synchronously here.
        MessageBus.post("tab_changed", 2);

        assertEquals(1, onKey.size());
        assertEquals(2, (int) onKey.get(0));
        assertTrue(onOtherKey.isEmpty());
    }
}
