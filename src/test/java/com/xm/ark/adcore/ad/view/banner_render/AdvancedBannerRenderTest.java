package com.xm.ark.adcore.ad.view.banner_render;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The banner container takes the height that the ad view's shape gives it at the container's width,
 * once the ad view has been laid out with a size.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvancedBannerRenderTest {

    @Test
    public void containerWaitsForTheAdViewsSizeBeforeTakingItsHeight() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(app);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.layout(0, 0, 1600, 0);
        View adView = new View(app);
        new AdvancedBannerRender(container).tryAndShow(adView);

        // first layout: the ad view is as wide as the container but has no height yet
        adView.layout(0, 0, 1600, 0);
        adView.getViewTreeObserver().dispatchOnGlobalLayout();
        adView.layout(0, 0, 1600, 900);
        adView.getViewTreeObserver().dispatchOnGlobalLayout();

        assertEquals(900, container.getLayoutParams().height);
    }
}
