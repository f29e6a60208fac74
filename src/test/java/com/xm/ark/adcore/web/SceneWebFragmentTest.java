/*
 * Adds SceneWebFragment to a bare FragmentActivity, once with setUrl and once without. It then
 * checks the web view's last loaded URL and the visibility of the no-data view.
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen's web tab loads the URL it was given in its pull-to-refresh web view; without
 * a URL it shows the error page.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneWebFragmentTest {

    @Test
    public void tabLoadsItsUrl() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneWebFragment fragment = new SceneWebFragment();
        // setUrl is called before the fragment is added, so the URL is in place when the fragment
        // creates its view.
        fragment.setUrl("http://127.0.0.1/tab.html");
        // commitNow runs the transaction at once, so the fragment's view exists right after this
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs any load the fragment posts after creating its view, before the URL is read.
        ShadowLooper.idleMainLooper();

        assertNotNull(fragment.webView);
        assertEquals("http://127.0.0.1/tab.html", shadowOf(fragment.webView).getLastLoadedUrl());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.no_data_view).getVisibility());
    }

    @Test
    public void tabWithoutUrlShowsErrorPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneWebFragment fragment = new SceneWebFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // No idle is needed: without a URL the error view is already visible when commitNow
        // returns.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.no_data_view).getVisibility());
    }
}
