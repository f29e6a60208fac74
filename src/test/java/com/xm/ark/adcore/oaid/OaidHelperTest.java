/*
 * Asks OaidHelper for the OAID after a lite start in which no device-id service answers, and
 * checks three traces of the failed lookup.
 */
package com.xm.ark.adcore.oaid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Without a device-id service (the MSA stand-in answers "not supported") the lookup ends on its
 * failure path: no OAID is kept and the caller's callback is not run; a new lookup may start.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    @Test
    public void lookupWithoutIdServiceFailsCleanly() {
        Application app = RuntimeEnvironment.getApplication();
        AdCoreManager.initLite(app, SceneAdParams.builder().build());
        AtomicBoolean answered = new AtomicBoolean();

        // No looper idle follows before the asserts, so the failure is reached within this call.
        OaidHelper.getInstance(app).getOaid(app, () -> answered.set(true));

        assertFalse(answered.get());
        assertNull(AdCoreManager.getMdidInfo().getOaid());
        // lastRequestTime has to equal -1 once the lookup has failed.
        assertFalse(OaidHelper.lastRequestTime != -1L);
    }
}
