package com.quavafen.callshow.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.KeyValueStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallShowApplicationTest {

    @Test
    public void manifestApplicationRunsItsStartChain() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CallShowApplication);
        assertSame(app, Utils.getApp());
        // the store is open: MMKV was initialised by the start chain
        KeyValueStore.putString("start", "ran");
        assertEquals("ran", KeyValueStore.getString("start", null));
    }
}
