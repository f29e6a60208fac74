/*
 * First checks that ARouter's route table maps the path to InsidePushDialog, then launches that
 * activity directly with an intent. LogisticsCenter.completion fills the postcard's destination
 * from the table without navigating. The style the page read from its extras decides what the
 * binding shows, and close must finish it.
 */
package com.quavafen.callmodule.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.callmodule.databinding.ActivityDialogInsidePushBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In-app push banner: its route resolves; the banner shows its style and closes on the button. */
@RunWith(RobolectricTestRunner.class)
public class InsidePushDialogTest {

    @Test
    public void routeResolvesAndBannerShowsAndCloses() {
        Postcard postcard = ARouter.getInstance().build("/callshow/InsidePushDialog");
        LogisticsCenter.completion(postcard);
        assertEquals(InsidePushDialog.class, postcard.getDestination());

        // the @Autowired style comes from the extras through the page's injector (its key is hidden: empty)
        android.content.Intent intent = new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), InsidePushDialog.class).putExtra("", 1);
        InsidePushDialog activity = Robolectric.buildActivity(InsidePushDialog.class, intent).setup().get();
        // The injector has set the field from the extras by the time setup returns.
        assertEquals(1, activity.style);
        // The page holds its binding under a general type, so it is cast to the layout's binding
        // class.
        ActivityDialogInsidePushBinding binding = (ActivityDialogInsidePushBinding) activity.binding;
        assertEquals(View.VISIBLE, binding.tvTitle.getVisibility());
        // With style 1 the style image has a drawable set.
        assertNotNull(binding.ivStyle.getDrawable());

        binding.ivClose.performClick();
        assertTrue(activity.isFinishing());
    }
}
