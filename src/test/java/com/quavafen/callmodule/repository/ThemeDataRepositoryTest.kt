/*
 * Covers ThemeDataRepository's category request and the mapping of a JSON page onto ThemeList. The
 * request runs in a coroutine on Dispatchers.Unconfined. A polling loop idles the main looper
 * every 50 ms, for up to 30 s, until the reply sets categories. The second half parses a fixed
 * page with fastjson and checks how its keys land on ThemeList and ThemeData fields.
 */
package com.quavafen.callmodule.repository

import com.alibaba.fastjson.JSON
import com.obraren.tool.network.core.NetworkManager
import com.quavafen.callmodule.data.model.ThemeList
import android.os.Looper
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Category fetch runs its failure path on the hidden host; a theme page parses into ThemeData. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ThemeDataRepositoryTest {

    @Test
    fun categoryFetchFailsCleanlyAndAPageParses() {
        NetworkManager.getInstance().init(RuntimeEnvironment.getApplication())
        // the reply comes back on the main looper: run the request and let the looper deliver it
        var categories: List<CategoryBean>? = null
        // Unconfined starts the block at once on the test thread; after a suspension it resumes on
        // whichever thread delivers the result.
        GlobalScope.launch(Dispatchers.Unconfined) {
            categories = ThemeDataRepository().autoChangeUrlToRequestCategory(1)
        }
        val until = System.currentTimeMillis() + 30_000
        // Stops when categories is set or when 30,000 ms have passed; on a timeout categories is
        // still null and the !! below fails.
        while (categories == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // A failed request yields an empty list rather than null, which is what lets the loop tell
        // "finished" from "still waiting".
        assertTrue(categories!!.isEmpty())

        val reply = """{"records":[{"id":"11","title":"sea","videoUrl":"http://127.0.0.1/a.mp4",
            "coverUrl":"c.jpg","likeCount":5,"categoryId":3,"payEnable":true},
            {"id":"12","title":"sky","imageUrl":"i.jpg"}],"hasNext":true,"current":2,"total":30,"pages":15}"""
        // The reply's current key ends up as currPage and its records become list, so the JSON
        // names differ from the model's.
        val page = JSON.parseObject(reply, ThemeList::class.java)
        assertEquals(2, page.currPage)
        assertTrue(page.hasNext)
        assertEquals(listOf("sea", "sky"), page.list.map { it.title })
        // The first record has a videoUrl and counts as a video; the second has only an imageUrl
        // and does not.
        assertTrue(page.list[0].isVideo)
        assertTrue(page.list[0].payEnable)
        assertEquals(5, page.list[0].likeCount)
        assertFalse(page.list[1].isVideo)
        // entityId is not in the reply, so it keeps its default of 0L.
        assertEquals(0L, page.list[0].entityId)
    }
}
