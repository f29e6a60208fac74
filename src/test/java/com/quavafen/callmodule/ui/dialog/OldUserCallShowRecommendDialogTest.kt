/*
 * Builds the old-user recommendation dialog on a Robolectric activity, shows it, and reads the
 * picker's InfiniteScrollAdapter to count the real themes before and after updateAdapter. A second
 * case shows that a dialog made with the no-argument constructor is never added.
 */
package com.quavafen.callmodule.ui.dialog

import androidx.appcompat.app.AppCompatActivity
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The old-user recommendation dialog shows the themes it is given, and the ones a reload brings. */
@RunWith(RobolectricTestRunner::class)
class OldUserCallShowRecommendDialogTest {

    @Test
    fun aReloadedListReplacesTheShownThemes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val themes = listOf(ThemeData().apply { id = "1" }, ThemeData().apply { id = "2" })
        val dialog = OldUserCallShowRecommendDialog(themes, activity, object : DialogClickListen {
            override fun reload() {}
        })
        dialog.show("recommend")
        // Draining the main looper lets the pending show complete before the dialog's view is
        // looked up.
        ShadowLooper.idleMainLooper()
        val picker = dialog.requireView().findViewById<DiscreteScrollView>(R.id.item_picker)!!
        // realItemCount is read because the infinite adapter wraps the list; two themes in gives
        // 2, and the three-theme reload gives 3.
        assertEquals(2, (picker.adapter as InfiniteScrollAdapter<*>).realItemCount)

        dialog.updateAdapter(listOf(ThemeData().apply { id = "3" }, ThemeData().apply { id = "4" }, ThemeData().apply { id = "5" }))
        ShadowLooper.idleMainLooper()
        assertEquals(3, (picker.adapter as InfiniteScrollAdapter<*>).realItemCount)
    }

    @Test
    fun aDialogBuiltWithoutAnActivityShowsNothing() {
        val dialog = OldUserCallShowRecommendDialog()
        dialog.show("recommend")
        assertFalse(dialog.isAdded)
    }
}
