/*
 * Each test drives one item of the AdShowDebug panel from a plain Activity with onChangeValue and
 * an entered position id. It then checks the result: either the Intent the panel started, built
 * into a page with that Intent, or the worker the item loads itself. The ad worker is read through
 * reflection on each page's private adWorker field, before and after the page ends. The SDK is
 * reset before and after every test, so no worker or loaded state carries over between tests.
 */
package com.xm.ark.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.core.AdWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The debug panel's feed-ad item opens the feed-ad test page with the entered position id;
 * the page loads that ad (no server here: the load ends without an ad, the container stays empty),
 * and its close button finishes it, dropping the worker. The splash item likewise opens the splash-ad
 * test page, which loads the entered position (no ad here) and drops its worker when it ends; the
 * "load by position" item loads the entered position itself, and with no ad toasts the failure and
 * drops its worker.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdDebugTest {

    @Before
    public void setUp() throws Exception {
        // Reset before start so that state left by an earlier test class cannot affect this one.
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Reset again so that workers loaded here do not reach later tests.
        AdSdkTestSupport.reset();
    }

    private static Field workerField() throws NoSuchFieldException {
        // Defaults to the feed page, the class the first test inspects.
        return workerField(FeedTestDialogActivity.class);
    }

    private static Field workerField(Class<?> page) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared in that exact class, so each page class must
        // declare its own adWorker.
        Field field = page.getDeclaredField("adWorker");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void feedItemOpensTestPageThatLoadsItsAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();

        // onChangeValue returns true when it accepts the entry; the item starts the test page from
        // the panel Activity passed to it.
        assertTrue(new AdShowDebug.FeedTestItem(new AdShowDebug(), panel).onChangeValue(panel, "feed-pos"));
        Intent started = shadowOf(panel).getNextStartedActivity();
        // The shadow records started activities without launching them, so the page is then built
        // by hand from the recorded Intent, which keeps its extras.
        assertEquals(FeedTestDialogActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<FeedTestDialogActivity> controller =
                Robolectric.buildActivity(FeedTestDialogActivity.class, started).setup();
        FeedTestDialogActivity page = controller.get();
        // The entered id reaches the page through the Intent and is shown in test_ad_num.
        assertEquals("feed-pos", ((TextView) page.findViewById(R.id.test_ad_num)).getText().toString());

        // the page's worker loads the entered position; with no server the load has ended without an ad
        AdWorker worker = (AdWorker) workerField().get(page);
        assertEquals("feed-pos", worker.getPosition());
        // With no ad server the load finishes without an ad, so the worker is not ready and
        // nothing is added to the container.
        assertFalse(worker.isReady());
        assertEquals(0, ((FrameLayout) page.findViewById(R.id.fl_ad_container)).getChildCount());

        // The close button only finishes the page; the worker is cleared when the controller
        // destroys it, so the null check must follow destroy().
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
        controller.destroy();
        assertNull(workerField().get(page));
    }

    @Test
    public void splashItemOpensTestPageThatLoadsItsAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(new AdShowDebug.SplashTestItem(new AdShowDebug()).onChangeValue(panel, "splash-pos"));
        Intent started = shadowOf(panel).getNextStartedActivity();
        assertEquals(SplashTestActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<SplashTestActivity> controller =
                Robolectric.buildActivity(SplashTestActivity.class, started).setup();
        SplashTestActivity page = controller.get();
        assertEquals("splash-pos", ((TextView) page.findViewById(R.id.test_ad_num)).getText().toString());
        AdWorker worker = (AdWorker) workerField(SplashTestActivity.class).get(page);
        assertEquals("splash-pos", worker.getPosition());
        assertFalse(worker.isReady());
        assertEquals(0, ((FrameLayout) page.findViewById(R.id.fl_ad_container)).getChildCount());

        // Runs the full pause, stop and destroy sequence; the worker field is null only after
        // destroy.
        controller.pause().stop().destroy();
        assertNull(workerField(SplashTestActivity.class).get(page));
    }

    @Test
    public void positionItemLoadsThatAdAndDropsItWithoutAnAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        AdShowDebug page = new AdShowDebug();

        // LoadAdItem loads into the AdShowDebug instance's own adWorker field; no page is started.
        assertTrue(new AdShowDebug.LoadAdItem(page, panel).onChangeValue(panel, "load-pos"));
        assertEquals("load-pos", page.adWorker.getPosition());
        // The failed load clears the worker asynchronously, so the test waits up to 15 s for it to
        // become null.
        assertTrue(AdSdkTestSupport.waitFor(() -> page.adWorker == null, 15000));
        // The failure is reported to the user as a toast.
        assertNotNull(ShadowToast.getLatestToast());
    }
}
