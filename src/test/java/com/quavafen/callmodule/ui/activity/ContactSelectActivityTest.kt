/*
 * Opens the contact picker with a theme wrapped in a Bundle that is itself an intent extra. Two
 * contacts are placed straight into the activity's private selection list by reflection, submit is
 * pressed, and the test polls until the activity finishes. The ObjectBox theme store must then
 * hold that theme for both phone numbers, with exactly one record per number.
 */
package com.quavafen.callmodule.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.quavafen.callmodule.data.local.ObjectBox
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ContactInfo
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callshow.StringDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The contact picker, opened with a theme, sets that theme for each contact ticked and closes. */
@RunWith(RobolectricTestRunner::class)
class ContactSelectActivityTest {

    /** The store outlives the test: leave it empty for the next one. */
    @After
    fun emptyTheStore() {
        ThemeDao.themeDataBox.query().build().remove()
    }

    @Test
    fun pickedContactsGetTheTheme() {
        ObjectBox.init(RuntimeEnvironment.getApplication())
        // The store is also cleared before use, so records left by another test cannot satisfy the
        // lookups at the end.
        ThemeDao.themeDataBox.query().build().remove()
        val theme = ThemeData().apply { id = "7"; title = "rain"; videoUrl = "http://127.0.0.1/rain.mp4" }
        // The theme travels inside a nested Bundle rather than as a direct extra, which is the
        // shape the activity reads it from.
        val extras = Bundle().apply { putParcelable(StringDecoder.decode(""), theme) }
        val intent = Intent(RuntimeEnvironment.getApplication(), ContactSelectActivity::class.java)
            .putExtra(StringDecoder.decode(""), extras)
        val activity = Robolectric.buildActivity(ContactSelectActivity::class.java, intent).setup().get()

        // the user ticks Alice and Bob (the rows' tick adds them to the page's selection)
        @Suppress("UNCHECKED_CAST")
        val selected = ContactSelectActivity::class.java.getDeclaredField("mSelectedList")
            .apply { isAccessible = true }.get(activity) as ArrayList<ContactInfo>
        selected.add(ContactInfo("1", "Alice", "10086", "", 0, true, "A", ""))
        selected.add(ContactInfo("2", "Bob", "10010", "", 0, true, "B", ""))
        // performClick returns true only when a click listener is attached, so this also checks
        // that submit is wired.
        assertTrue(activity.binding.tvSubmit.performClick())

        val until = System.currentTimeMillis() + 20_000
        // Polls every 50 ms for up to 20 s, idling the main looper so work posted by the save can
        // run, and stops as soon as finish has been called.
        while (!activity.isFinishing && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(activity.isFinishing)
        assertEquals("rain", ThemeDao.getSingleContactTheme("10086")!!.title)
        assertEquals("rain", ThemeDao.getSingleContactTheme("10010")!!.title)
        // Counting records per number checks that each contact got exactly one entry and no
        // duplicates.
        assertEquals(2, ThemeDao.getContactThemeList().count { it.phoneNumber == "10086" || it.phoneNumber == "10010" })
    }
}
