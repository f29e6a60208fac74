/*
 * Drives the ringtone tab and one of its category lists inside a plain FragmentActivity.
 * RingtoneCategoryFrag is attached and, once its own fetch ends, its category LiveData is given
 * two categories. The pager then creates RingtoneListFrag children. The list's LiveData gets a
 * free and a paid ringtone, and clicks on item views check three things: playback through the
 * activity-scoped RingtonePlayingViewModel, the reward-ad tip for the paid item, and the outcome
 * RingtoneViewModel reports after applyRingtone. RecyclerView and ViewPager2 create children only
 * when laid out, which is why layout forces a 1080 by 1920 pass.
 */
package com.quavafen.callmodule.ringtone.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.obraren.tool.network.core.NetworkManager
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.FragmentRingtoneCategoryBinding
import com.quavafen.callmodule.databinding.FragmentRingtoneListBinding
import com.quavafen.callmodule.dialog.RewardAdTipDialog
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.quavafen.callmodule.ringtone.vm.RingtonePlayingViewModel
import com.quavafen.callmodule.ringtone.vm.RingtoneViewModel
import com.xm.ark.adcore.core.AdSdkTestSupport
import java.io.File
import unnamed.AppFlagPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The ringtone tab pages its categories; a category's list plays a ringtone, sets a free
 * one as the phone's ringtone and puts a paid one behind the reward-ad tip.
 */
@RunWith(RobolectricTestRunner::class)
class RingtoneListFragTest {

    @After
    fun backToTheDefaultMode() {
        // Runs even when the test fails, so the commercial-mode setting never carries over to
        // later tests.
        AppFlagPrefs.setVisible(true)
    }

    private fun idleUntil(done: () -> Boolean) {
        AdSdkTestSupport.waitFor({ done() }, 20_000)
    }

    private fun layout(view: View) {
        // EXACTLY specs fix the size at 1080 by 1920, whatever the view's own layout params say.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    @Test
    fun ringtoneTabPlaysSetsAndGatesPaidOnes() {
        val app = RuntimeEnvironment.getApplication()
        NetworkManager.getInstance().init(app)
        AppFlagPrefs.setVisible(false)        // commercial mode: paid ringtones are gated by an ad
        val free = ThemeData().apply { id = "1"; songName = "Rain"; videoUrl = "http://127.0.0.1/rain.mp3" }
        val paid = ThemeData().apply { id = "2"; songName = "Sea"; videoUrl = "http://127.0.0.1/sea.mp3"; payEnable = true }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(free.videoUrl), ShadowMediaPlayer.MediaInfo(30_000, 0))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // the tab: its categories become the pages of the pager, one ringtone list each
        val tab = RingtoneCategoryFrag()
        // commitNow attaches the fragment synchronously, so its view and view model exist on the
        // next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Scoped to the tab fragment, so this is the same instance the tab observes.
        val tabVm = ViewModelProvider(tab)[RingtoneViewModel::class.java]
        idleUntil { tabVm.getCategoryList().value != null }      // the hidden host answers with no category
        // Two categories, ids 5 and 6, must turn into two pager pages.
        tabVm.categoryLiveData.value = listOf(CategoryBean(id = 5, name = "Hot"), CategoryBean(id = 6, name = "New"))
        val tabBinding = tab.binding as FragmentRingtoneCategoryBinding
        layout(tabBinding.root)
        // List fragments are created only after the layout above has given the pager a size.
        idleUntil { tab.childFragmentManager.fragments.any { it is RingtoneListFrag } }
        assertEquals(2, tabBinding.viewPager.adapter!!.itemCount)
        val list = tab.childFragmentManager.fragments.filterIsInstance<RingtoneListFrag>().first()

        // the category's ringtones
        val listVm = ViewModelProvider(list)[RingtoneViewModel::class.java]
        idleUntil { listVm.getThemeList().value != null }
        // The order matters for the clicks below: index 0 is the free item and index 1 the paid
        // one.
        listVm.themeLiveData.value = listOf(free, paid)
        val recycler: RecyclerView = (list.binding as FragmentRingtoneListBinding).recyclerView
        // Laying out again makes the recycler bind both item views, so getChildAt(0) and
        // getChildAt(1) exist.
        layout(recycler)
        assertEquals(2, recycler.adapter!!.itemCount)

        // play: the player plays "Rain" and the tab's player bar shows it
        recycler.getChildAt(0).findViewById<View>(R.id.iv_play)!!.performClick()
        // Obtained from the activity, so it is the one instance shared by the list, which starts
        // playback, and the tab's player bar, which shows the name.
        val player = ViewModelProvider(activity)[RingtonePlayingViewModel::class.java]
        idleUntil { player.playingState.value?.isPlaying == true }
        assertTrue(player.playingState.value!!.isPlaying)
        assertEquals(0, player.playingState.value!!.position)
        assertEquals("Rain", tabBinding.tvRingtoneName.text.toString())

        // a paid ringtone: the reward-ad tip comes first
        recycler.getChildAt(1).findViewById<View>(R.id.tv_setting)!!.performClick()
        // The tip dialog is added to the list fragment's child manager, so that is where the wait
        // looks for it.
        idleUntil { list.childFragmentManager.fragments.any { it is RewardAdTipDialog } }
        assertTrue(list.childFragmentManager.fragments.any { it is RewardAdTipDialog })

        // a free one: no tip; once its file is there the view model writes it as the phone's ringtone
        // and the list reports the outcome (the media store's hidden column names make it fail here)
        list.childFragmentManager.beginTransaction().remove(list.childFragmentManager.fragments.first { it is RewardAdTipDialog }).commitNow()
        // The tip was removed first, so any tip found after this click could only come from the
        // free item.
        recycler.getChildAt(0).findViewById<View>(R.id.tv_setting)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(list.childFragmentManager.fragments.any { it is RewardAdTipDialog })
        // applyRingtone is given a 16-byte file written to filesDir and position 0, the free
        // item's row.
        val file = File(app.filesDir, "rain.mp3").apply { writeBytes(ByteArray(16)) }
        listVm.applyRingtone(0, file.path, free)
        idleUntil { listVm.getSettingState().value != null }
        // The outcome carries the position that was passed in, which ties it to the row that must
        // update.
        assertEquals(0, listVm.getSettingState().value!!.position)
        assertFalse(listVm.getSettingState().value!!.isSuccess)
        // Laying out again rebinds the row, whose setting button must still show the set-ringtone
        // label after the failure.
        layout(recycler)
        assertEquals(app.getString(R.string.ring_set_ringtone),
            recycler.getChildAt(0).findViewById<TextView>(R.id.tv_setting)!!.text.toString())
    }
}
