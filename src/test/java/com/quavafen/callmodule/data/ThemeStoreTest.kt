/*
 * Tests the tab and theme DAOs against the ObjectBox store that ObjectBox.init opens under
 * Robolectric. Each test first empties the theme box, then writes through the DAOs and reads the
 * data back, both through DAO queries and through direct box queries. The first test also opens a
 * second store on the same directory to check that the data was written to disk, then unlikes one
 * theme and removes both. The other two tests check that a category's pages are replaced one at a
 * time, and that unliking the current theme keeps it applied.
 */
package com.quavafen.callmodule.data

import com.quavafen.callmodule.data.local.ObjectBox
import com.quavafen.callmodule.data.local.dao.TabDao
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.MyObjectBox
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.model.ThemeData_
import com.quavafen.callmodule.data.model.TopTab
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Tabs and themes are saved and read back through the store the Application opens. */
@RunWith(RobolectricTestRunner::class)
class ThemeStoreTest {

    @Test
    fun tabsAndThemesAreSavedAndReadBack() {
        val app = RuntimeEnvironment.getApplication()
        ObjectBox.init(app)
        ThemeDao.themeDataBox.query().build().remove()   // the store is static: other tests' themes may be in it

        TabDao.putAll(listOf(TopTab(id = 7, tabName = "hot", tabType = 1), TopTab(id = 8, tabName = "new")))
        TabDao.putAll(listOf(TopTab(id = 9, tabName = "ignored")))   // tabs are kept once
        val tabs = TabDao.getTabList()
        // The second putAll left the list unchanged, so only the first batch is returned, in
        // insertion order.
        assertEquals(listOf("hot", "new"), tabs.map { it.tabName })
        // Each tab had entityId 0 before the put, so a positive value shows the store assigned
        // ids.
        assertTrue(tabs.all { it.entityId > 0 })

        val box = ThemeDao.themeDataBox
        val liked = ThemeData().apply {
            // The category is "Cat" here and "cat" on the next theme, so the "CAT" lookup below
            // depends on case-insensitive matching.
            id = "42"; title = "rain"; videoUrl = "v.mp4"; classifyId = "Cat"; currentPage = 1
            isLike = true; likeCount = 3
        }
        val current = ThemeData().apply { id = "43"; classifyId = "cat"; currentPage = 1; theme = true; isCurrentTheme = true }
        ThemeDao.put(liked)
        ThemeDao.put(current)
        // put is expected to write the assigned id back into the passed object.
        assertTrue(liked.entityId > 0)
        assertEquals("43", ThemeDao.getCurrentSettingTheme()!!.id)
        assertTrue(ThemeDao.hasSetTheme())
        // Both themes are on page 1 of the same category if case is ignored, so both ids are
        // returned in insertion order.
        assertEquals(listOf("42", "43"), ThemeDao.getClassThemeByPage("CAT", 1).map { it.id })
        // getLikeThemeList suspends, so runBlocking is needed in a plain test; only the theme with
        // isLike set is returned.
        assertEquals(listOf("rain"), runBlocking { ThemeDao.getLikeThemeList() }.map { it.title })

        val likedBack = box.query().equal(ThemeData_.isLike, true).build().find()
        assertEquals(listOf("rain"), likedBack.map { it.title })
        // isVideo was never set on the object, but it is expected to be true after the round trip.
        assertTrue(likedBack[0].isVideo)
        assertEquals(3, likedBack[0].likeCount)
        // Repeats the DAO's category lookup as a raw query: case-insensitive on classifyId and
        // currentPage compared as a long, giving 2 matches.
        assertEquals(2, box.query().equal(ThemeData_.classifyId, "CAT", QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .equal(ThemeData_.currentPage, 1L).build().count())
        assertEquals("43", box.query().equal(ThemeData_.isCurrentTheme, true).build().findFirst()!!.id)

        // a store opened again on the same files holds the same objects
        val reopened = MyObjectBox.builder().directory(ObjectBox.store.directory).build().boxFor(ThemeData::class.java)
        // The reopened box reads the same files, so it sees both themes without any DAO call.
        assertEquals(2, reopened.all.size)
        // The flag was set through `theme` on the object and is read back here as isTheme.
        assertTrue(reopened.all.first { it.entityId == current.entityId }.isTheme)

        runBlocking { ThemeDao.cancelLike("42") }
        assertNull(box.query().equal(ThemeData_.isLike, true).build().findFirst())
        // remove is expected to return false for the theme whose like was just cancelled and true
        // for the current theme.
        assertFalse(ThemeDao.remove(liked))
        assertTrue(ThemeDao.remove(current))
    }

    @Test
    fun aLaterPageKeepsTheEarlierPagesOfItsCategory() {
        ObjectBox.init(RuntimeEnvironment.getApplication())
        ThemeDao.themeDataBox.query().build().remove()

        // Writes page 1 of "cat", then page 2 twice.
        ThemeDao.putClassTheme(listOf(ThemeData().apply { id = "1"; videoUrl = "a.mp4" }), "cat", 1)
        ThemeDao.putClassTheme(listOf(ThemeData().apply { id = "2"; videoUrl = "b.mp4" }), "cat", 2)
        ThemeDao.putClassTheme(listOf(ThemeData().apply { id = "3"; videoUrl = "c.mp4" }), "cat", 2)

        assertEquals(listOf("1"), ThemeDao.getClassThemeByPage("cat", 1).map { it.id })
        // The second write of page 2 replaced the first one ("2" is gone), while page 1 still
        // holds "1".
        assertEquals(listOf("3"), ThemeDao.getClassThemeByPage("cat", 2).map { it.id })
        ThemeDao.themeDataBox.query().build().remove()
    }

    @Test
    fun unlikingTheCurrentThemeKeepsItApplied() {
        ObjectBox.init(RuntimeEnvironment.getApplication())
        ThemeDao.themeDataBox.query().build().remove()
        val current = ThemeData().apply { id = "5"; isCurrentTheme = true; isLike = true; likeCount = 1 }
        ThemeDao.put(current)

        runBlocking { ThemeDao.addLike(current) }   // the like is taken back
        val stored = ThemeDao.getCurrentSettingTheme()!!
        assertEquals("5", stored.id)
        // addLike on an already-liked theme turns the like off, but the theme stays the current
        // setting theme.
        assertFalse(stored.isLike)
        ThemeDao.themeDataBox.query().build().remove()
    }
}
