package com.quavafen.callmodule.vm

import android.os.Looper
import com.obraren.tool.network.core.NetworkManager
import com.quavafen.callmodule.data.local.ObjectBox
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.model.ThemeData_
import com.sun.net.httpserver.HttpServer
import com.xm.ark.adcore.core.AdSdkTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StoragePaths
import java.io.File
import java.net.InetSocketAddress

/**
 * Theme view-models, as the theme detail page (ThemeShowFragment) drives ThemeShowViewModel:
 * the next page is asked for (hidden host: the request fails, the model is free to ask again with the
 * page after); "set call show" downloads the current theme's video and applies it as the call show.
 * Liking is no view-model's job (ThemeDao); LocalVideoViewModel has no callers in the app.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeShowViewModelTest {

    @After
    fun clean() {
        ThemeDao.themeDataBox.query().build().remove()
    }

    private fun idleUntil(done: () -> Boolean) {
        AdSdkTestSupport.waitFor({ done() }, 20_000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun nextPageFailsCleanlyAndDownloadedThemeIsApplied() {
        val app = RuntimeEnvironment.getApplication()
        ObjectBox.init(app)
        NetworkManager.getInstance().init(app)
        val model = ThemeShowViewModel()

        // paging: page 2 is asked for; the hidden host fails it and loading ends
        runBlocking { model.getNextPageThemeList().join() }
        idleUntil { !model.isThemesLoading() }
        assertFalse(model.isThemesLoading())
        assertEquals(2L, model.getPageIndex())

        // download and apply: the theme's video comes from its (local) origin
        val video = ByteArray(40_000) { (it % 239).toByte() }
        val origin = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/show.mp4") { exchange ->
                exchange.sendResponseHeaders(200, video.size.toLong())
                exchange.responseBody.use { it.write(video) }
            }
            start()
        }
        try {
            model.currentTheme = ThemeData().apply {
                id = "7001"; title = "lake"; videoUrl = "http://127.0.0.1:${origin.address.port}/show.mp4"
            }
            runBlocking { model.downVideo(app).join() }
            idleUntil { model.setThemeLiveData.value != null }
        } finally {
            origin.stop(0)
        }
        assertEquals(true, model.setThemeLiveData.value)
        assertArrayEquals(video, File(model.getDownloadPath()).readBytes())
        val current = ThemeDao.getCurrentSettingTheme()!!
        assertEquals("7001", current.id)
        assertTrue(current.isVideoDownloadSuccess)
        assertEquals(model.getDownloadPath(), current.path)
    }

    private fun sharedRecord() = ThemeData().apply {
        id = "1"; videoUrl = "old.mp4"; isCurrentTheme = true; isCurrentWechatTheme = true
    }.also { ThemeDao.put(it) }

    private fun wechatThemes() =
        ThemeDao.themeDataBox.query().equal(ThemeData_.isCurrentWechatTheme, true).build().find().map { it.id }

    @Test
    fun aNewCallThemeKeepsTheWechatThemeOfTheOldRecord() {
        ObjectBox.init(RuntimeEnvironment.getApplication())
        sharedRecord()
        val model = ThemeShowViewModel()
        model.currentTheme = ThemeData().apply { id = "2"; videoUrl = "new.mp4" }
        model.applyCurrentTheme()
        assertEquals("2", ThemeDao.getCurrentSettingTheme()!!.id)
        assertEquals(listOf("1"), wechatThemes())
    }

    @Test
    fun aNewWechatThemeKeepsTheCallThemeOfTheOldRecord() {
        ObjectBox.init(RuntimeEnvironment.getApplication())
        sharedRecord()
        val model = ThemeShowViewModel()
        model.currentTheme = ThemeData().apply { id = "2"; videoUrl = "new.mp4" }
        StoragePaths.setPendingWechatTheme(model.currentTheme)
        model.applyWechatTheme(true)
        assertEquals("1", ThemeDao.getCurrentSettingTheme()!!.id)
        assertEquals(listOf("2"), wechatThemes())
    }
}
