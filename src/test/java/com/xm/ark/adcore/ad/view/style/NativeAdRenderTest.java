/*
 * Loads one self-rendered ad through NativeUnifiedAD under Robolectric and wraps it in a
 * NativeAdResult whose listener counts clicks. Style 0 from NativeAdLayFactory then builds the
 * views and binds the ad to them. The main looper is drained after the load, after binding and
 * after the click, because the work reaches the test through posted messages. Finally
 * AdViewController.bind ties the ad view to its container so that removing the view runs the given
 * callback.
 */
package com.xm.ark.adcore.ad.view.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.controller.AdViewController;
import com.xm.ark.adcore.ad.data.result.NativeAdResult;
import com.xm.ark.adcore.ad.listener.AdEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A self-rendered ad loaded from the (stand-in) GDT SDK is bound by the default native style:
 * its title and button text land in the style's views, a click on the ad reaches the listener,
 * and taking the ad view off the screen answers the removal callback.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdRenderTest {

    @Test
    public void defaultStyleBindsTheAdAndReportsClickAndRemoval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        List<NativeUnifiedADData> loaded = new ArrayList<>();
        new NativeUnifiedAD(activity, "pos", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onNoAD(AdError error) {
            }
        }).loadData(1);
        // The load result arrives through a posted message, so loaded stays empty until the main
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loaded.size());

        // An array is used so the anonymous listener can change the count; a captured local
        // variable has to be effectively final.
        int[] clicks = {0};
        NativeAdResult ad = new NativeAdResult(loaded.get(0), null, "scene", "GDT", "pos", new AdEventListener() {
            @Override
            public void onAdClicked() {
                clicks[0]++;
            }
        });

        // The render's container is added to the screen's container before setNativeDate, so
        // binding happens while the views are attached.
        INativeAdRender render = NativeAdLayFactory.getNativeAdRender(0, activity, container, ad);
        container.addView(render.getAdContainer());
        render.setNativeDate(ad);

        TextView title = render.getAdContainer().findViewById(R.id.ad_title);
        // The title comes from the loaded ad data; the button text is compared with whatever
        // NativeAdResult reports rather than with a fixed string.
        assertEquals("Ad", title.getText().toString());
        TextView btn = render.getAdContainer().findViewById(R.id.ad_btn);
        assertEquals(ad.getBtnText(), btn.getText().toString());
        assertNotNull(render.getBannerContainer());

        // the click area is handed to the ad a moment after binding
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        render.getAdContainer().findViewById(R.id.click_view).performClick();
        // Drains again so that any posted delivery of the click reaches the listener before the
        // count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);

        boolean[] removed = {false};
        // bind receives the container, the ad view and a removal callback; the parent check then
        // shows that binding leaves the ad view in that same container.
        AdViewController.bind(container, render.getAdContainer(), () -> removed[0] = true);
        assertSame(container, render.getAdContainer().getParent());
        // There is no idle between removal and the assertion, so the callback runs synchronously
        // when the view is removed.
        container.removeView(render.getAdContainer());
        assertTrue(removed[0]);
    }
}
