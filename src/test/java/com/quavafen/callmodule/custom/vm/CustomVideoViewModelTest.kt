/*
 * Runs the permission-granted branch of SettingCallShowHandler against a real view-model and
 * store, then waits for its background result. The theme in hand is set before anything is stored,
 * so it is checked even though storing fails. waitFor polls until settingResult is not null; the
 * main looper is then idled so a dialog posted there would exist before the dialog check. The
 * theme box is emptied before and after, because the store lives for the whole process.
 */
package com.quavafen.callmodule.custom.vm

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.quavafen.callmodule.data.local.ObjectBox
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.guide.SettingCallShowManager
import com.quavafen.callmodule.ui.dialog.SettingSuccessDialog
import com.xm.ark.adcore.core.AdSdkTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Local video to call show: once the call-show permissions are granted, the phone's video
 * becomes the theme in hand (a local theme on that path). Its sound file is named by the theme's title,
 * which is a hidden (empty) string here, so storing it fails: the page's view-model hears "failed",
 * no theme is stored as current and no success dialog shows.
 */
@RunWith(RobolectricTestRunner::class)
class CustomVideoViewModelTest {

    @After
    fun emptyTheStore() {
        ThemeDao.themeDataBox.query().build().remove()
    }

    @Test
    fun grantedLocalVideoBecomesTheCallShow() {
        val app = RuntimeEnvironment.getApplication()
        ObjectBox.init(app)
        // Clearing first means the null current theme below reflects only this test.
        ThemeDao.themeDataBox.query().build().remove()
        // Writes a non-empty file of 20,000 varied bytes for the handler to use as the video.
        val video = File(app.filesDir, "mine.mp4").apply { writeBytes(ByteArray(20_000) { (it % 233).toByte() }) }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // The view-model is scoped to the activity, and it is the same instance the handler
        // reports to.
        val model = ViewModelProvider(activity)[CustomVideoViewModel::class.java]

        // the answer of the call-show permission check: granted
        SettingCallShowHandler(model, video.path, activity).invoke(true)
        // If no result arrives within 20 s, the wait ends and the assertion on false fails against
        // null.
        AdSdkTestSupport.waitFor({ model.settingResult.value != null }, 20_000)
        shadowOf(Looper.getMainLooper()).idle()

        val inHand = SettingCallShowManager.getCurrentTheme()
        assertTrue(inHand.isLocal)
        assertEquals(video.path, inHand.path)
        // false, not null: the handler did answer, and its answer was "failed".
        assertEquals(false, model.settingResult.value)
        assertNull(ThemeDao.getCurrentSettingTheme())
        assertFalse(ShadowDialog.getLatestDialog() is SettingSuccessDialog)
        // Taking the activity down to destroyed clears its view-model before the next test.
        controller.pause().stop().destroy()
    }
}
