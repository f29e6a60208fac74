package com.quavafen.callmodule.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Pull to refresh of the lists (#9 job 1): the app's header shows while refreshing and hides when done. */
@RunWith(RobolectricTestRunner.class)
public class CallShowRefreshHeaderTest {

    @Test
    public void headerShowsWhileRefreshing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        layout.addView(new RecyclerView(activity));
        CallShowRefreshHeader header = new CallShowRefreshHeader(activity);
        layout.setRefreshHeader(header);
        AtomicInteger refreshes = new AtomicInteger();
        layout.setOnRefreshListener(refreshLayout -> refreshes.incrementAndGet());
        activity.setContentView(layout);

        assertEquals(View.GONE, header.getVisibility());
        assertTrue(layout.autoRefresh());
        assertEquals(1, refreshes.get());
        assertEquals(RefreshState.Refreshing, layout.getState());
        assertEquals(View.VISIBLE, header.getVisibility());

        layout.finishRefresh();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(View.GONE, header.getVisibility());
    }
}
