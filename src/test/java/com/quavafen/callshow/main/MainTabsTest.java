/*
 * Starts the home activity against a local server that answers every request with a fixed tab
 * list. It waits for the tab bar to hold three tabs, then checks the pager adapter's pages, the
 * tab titles, and that selecting a tab moves the pager. The debug flag and stored host set before
 * start-up point the activity at the local server; tearDown resets both and closes the server. A
 * second case uses MainPagerAdapter on a bare activity to check that a second setFragments call
 * gets its new fragment added.
 */
package com.quavafen.callshow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import callshow.common.error.ErrorFragment;
import com.obraren.tool.utils.DebugFlags;
import com.obraren.tool.utils.KeyValueStore;
import com.quavafen.callmodule.subject.fragment.SubjectListFrag;
import com.quavafen.callmodule.ui.fragment.ThemeListFragment;
import com.drearyandroid.server.ctsbiogr.R;
import com.quavafen.callshow.view.MainTabView;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.base.net.LocalHttpServer;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The tab list answered by a server (the debug custom host on 127.0.0.1): the home screen
 * shows the tab bar, one page a tab in the tabs' index order (app pages through their ARouter
 * routes, an unknown page as the error page) under its own title, and selecting a tab turns the pager to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * The tabs are listed out of order (index 1, 0, 2) so the sort by index is visible: Subjects,
     * at index 0, comes first although listed second, and the third url matches no route.
     */
    private static final String TABS = "{\"\":true,\"data\":["
            + "{\"id\":2,\"type\":2,\"index\":1,\"url\":\"/callshow/ThemeListFragment\",\"title\":\"Themes\"},"
            + "{\"id\":1,\"type\":2,\"index\":0,\"url\":\"/callshow/SubjectListFragment\",\"title\":\"Subjects\"},"
            + "{\"id\":3,\"type\":2,\"index\":2,\"url\":\"/nowhere/Page\",\"title\":\"Other\"}]}";

    private LocalHttpServer server;

    @After
    public void tearDown() throws Exception {
        // Both settings outlive this test, so they are undone here whatever the test's outcome.
        DebugFlags.setEnabled(false);
        KeyValueStore.putString("", "");
        if (server != null) server.close();
    }

    private static String title(MainTabView tabView, int position) {
        return ((TextView) tabView.getTabAt(position).getCustomView().findViewById(R.id.tab_name)).getText().toString();
    }

    @Test
    public void answeredTabsGiveOnePageEachInIndexOrder() throws Exception {
        // The server ignores the request and returns the same JSON for any path.
        server = new LocalHttpServer(request -> new LocalHttpServer.Reply("application/json", TABS.getBytes(StandardCharsets.UTF_8)));
        DebugFlags.setEnabled(true);
        KeyValueStore.putString("", server.url("/"));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MainTabView tabView = activity.binding.tabView;
        // Tabs arrive after a network round trip, so the test polls up to ten seconds for the
        // count instead of asserting at once.
        assertTrue(AdSdkTestSupport.waitFor(() -> tabView.getTabCount() == 3, 10000));

        assertEquals(View.VISIBLE, tabView.getVisibility());
        assertEquals(View.GONE, activity.binding.loadFailView.getVisibility());
        ViewPager2 pager = activity.binding.viewPager;
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // Positions follow index order: 0 is the subjects page, 1 the themes page, and the unknown
        // route at 2 falls back to the error page.
        assertTrue(adapter.createFragment(0) instanceof SubjectListFrag);
        assertTrue(adapter.createFragment(1) instanceof ThemeListFragment);
        assertTrue(adapter.createFragment(2) instanceof ErrorFragment);
        // each title over its own page
        assertEquals("Subjects", title(tabView, 0));
        assertEquals("Themes", title(tabView, 1));
        assertEquals("Other", title(tabView, 2));

        // Draining the main looper lets the selection reach the pager before its current item is
        // read.
        tabView.selectTab(tabView.getTabAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        // Tearing the activity down and draining the looper runs its destroy-time work inside this
        // test.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewListOfPagesReplacesTheShownPages() {
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        ViewPager2 pager = new ViewPager2(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        MainPagerAdapter adapter = new MainPagerAdapter(activity);
        pager.setAdapter(adapter);
        androidx.fragment.app.Fragment first = new ErrorFragment();
        adapter.setFragments(java.util.Collections.singletonList(first));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isAdded());

        androidx.fragment.app.Fragment second = new ErrorFragment();
        // Both lists hold one page at position 0, so the second fragment is added only if the
        // adapter treats it as a new item instead of keeping the first.
        adapter.setFragments(java.util.Collections.singletonList(second));   // the tabs are loaded again
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isAdded());
    }
}
