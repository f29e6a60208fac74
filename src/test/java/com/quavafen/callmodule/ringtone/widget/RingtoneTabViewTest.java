/*
 * Checks that RingtoneTabView builds one tab per category and moves the pager when a tab is
 * chosen. A minimal ViewPager2 adapter supplies one blank full-size page per category, so the
 * pager's count matches the list passed to setupWithViewPager. Both views sit in a vertical
 * LinearLayout that becomes the activity's content, which gives the pager a 400-pixel height to
 * lay out its pages.
 */
package com.quavafen.callmodule.ringtone.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.quavafen.callmodule.ringtone.bean.CategoryBean;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Ringtone tab: the category tabs follow the pager of category lists. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTabViewTest {

    @Test
    public void oneTabEachCategoryFollowingThePager() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<CategoryBean> categories = List.of(
                new CategoryBean(1, "Hot", 0, 12, "", "", ""),
                new CategoryBean(2, "New", 1, 12, "", "", ""));
        ViewPager2 pager = new ViewPager2(activity);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View page = new View(parent.getContext());
                // ViewPager2 requires every page to fill it with MATCH_PARENT in both directions
                // and throws otherwise.
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(page) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        });
        RingtoneTabView tabs = new RingtoneTabView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);

        // The categories are passed in directly, so tab 1's text must be the second category's
        // name, "New".
        tabs.setupWithViewPager(pager, categories, 0);
        assertEquals(2, tabs.getTabCount());
        assertEquals("New", String.valueOf(tabs.getTabAt(1).getText()));

        // Selecting tab 1 must reach the pager; idling lets any posted page change run before the
        // current item is read.
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
    }
}
