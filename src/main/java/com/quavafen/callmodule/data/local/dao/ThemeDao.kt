/*
 * Stores theme records in one ObjectBox box and serves them by category page, contact phone
 * number, current-theme flag and like flag. One record can hold several roles, so some removal
 * paths check flags first: the current call theme, and in some paths the WeChat theme, is kept
 * with only a flag cleared, while other records are deleted. putClassTheme swaps in the stored
 * current theme before it replaces a page, so that record's flags survive the page refresh.
 */
package com.quavafen.callmodule.data.local.dao

import android.os.Build
import com.quavafen.callmodule.data.local.ObjectBox
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.model.ThemeData_
import com.quavafen.callmodule.vm.ThemeShowViewModel
import com.quavafen.callshow.StringDecoder
import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import kotlin.jvm.JvmStatic
import unnamed.StoragePaths

object ThemeDao {
    /**
     * Opened on first access to ThemeDao, so ObjectBox.init must have run by then.
     */
    val themeDataBox: Box<ThemeData> = ObjectBox.store.run {
        boxFor(ThemeData::class.java)
    }
        get() {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return field
        }

    /**
     * Returns the id of the saved record as reported by Box.put.
     */
    fun put(data: ThemeData): Long {
        val put = themeDataBox.put(data)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return put
    }

    fun remove(data: ThemeData): Boolean {
        val remove = themeDataBox.remove(data)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return remove
    }

    // Drops the current call theme's record; one that is also the WeChat theme only loses its call-theme flag
    fun clearCurrentTheme() {
        themeDataBox.query().equal(ThemeData_.isCurrentTheme, true).build().find().forEach {
            if (it.isCurrentWechatTheme) put(it.apply { isCurrentTheme = false }) else remove(it)
        }
    }

    fun putClassTheme(
        list: List<ThemeData>,
        classifyId: String,
        page: Long
    ) {
        var datas = list
        val currentSettingTheme = getCurrentSettingTheme()

        // If the new page holds the current theme (matched by videoUrl), the stored object takes
        // the place of the fresh one, so its entity id and isCurrentTheme flag are written back
        // after the page is cleared. For example, a match at index 2 of 5 sets position to 2, and
        // element 2 becomes the stored record.
        if (currentSettingTheme != null) {
            var position = -1
            datas.forEachIndexed { index, themeData ->
                if (themeData.videoUrl == currentSettingTheme.videoUrl) {
                    position = index
                    // This ends only the current lambda call, not the loop, so with several
                    // matches position ends at the last one.
                    return@forEachIndexed
                }
            }
            if (position != -1) {
                // toMutableList copies, so the caller's list is left unchanged.
                datas =
                    datas.toMutableList().apply { this[position] = currentSettingTheme }
            }
        }
        // Drops the stored themes of this page of the category before the new page is saved
        themeDataBox.query()
            .equal(
                ThemeData_.classifyId,
                classifyId,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .equal(
                ThemeData_.currentPage,
                page
            )
            .build()
            .remove()
        // Each item is stamped with this category and page so that getClassThemeByPage and
        // removeClassThemeByPage find it again; adId falls back to an empty string when there is
        // no advertisement or no redirect id.
        datas.forEach {
            it.classifyId = classifyId
            it.currentPage = page
            it.adId = it.advertisement?.redirectId ?: ""
            themeDataBox.put(it)
        }
        for (i in 0 until 10) {
        }
    }

    fun removeClassThemeByPage(
        classifyId: String,
        page: Long
    ): Long {
        // Returns how many records were deleted; classifyId is matched ignoring case.
        val remove = themeDataBox.query()
            .equal(
                ThemeData_.classifyId,
                classifyId,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .equal(
                ThemeData_.currentPage,
                page
            )
            .build()
            .remove()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return remove
    }

    fun getClassThemeByPage(
        classifyId: String,
        page: Long
    ): List<ThemeData> {
        // Uses the same case-insensitive category and page filter as the save and remove paths; an
        // unknown page gives an empty list.
        val list = themeDataBox.query()
            .equal(
                ThemeData_.classifyId,
                classifyId,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .equal(
                ThemeData_.currentPage,
                page
            )
            .build()
            .find()
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return list
    }

    @JvmStatic
    fun getSingleContactTheme(phoneNumber: String?): ThemeData? {
        // A null or empty number skips the query and gives null; otherwise only the first record
        // whose phoneNumber matches, ignoring case, is returned.
        val data = if (phoneNumber == null || phoneNumber.isEmpty()) {
            null
        } else themeDataBox
            .query()
            .equal(
                ThemeData_.phoneNumber,
                phoneNumber,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .build().findFirst()
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return data
    }

    fun getContactThemeList(): List<ThemeData> {
        // Contact themes are the records with isTheme set; hasSetTheme is true exactly when this
        // list is not empty.
        val list = themeDataBox.query()
            .equal(
                ThemeData_.isTheme,
                true
            ).build()
            .find()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return list
    }

    @JvmStatic
    fun getCurrentSettingTheme(): ThemeData? {
        // Returns the first record flagged as the current call theme, or null; putClassTheme
        // relies on this flag, and clearCurrentTheme clears or deletes what carries it.
        val data = themeDataBox.query()
            .equal(
                ThemeData_.isCurrentTheme,
                true
            ).build()
            .findFirst()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return data
    }

    /**
     * 是否已经设置过主题
     * @return boolean true 设置过，false 没有设置过
     */
    fun hasSetTheme(): Boolean {
        val list = getContactThemeList()
        val hasTheme = !list.isEmpty()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return hasTheme
    }

    suspend fun getLikeThemeList(): List<ThemeData> {
        val list = themeDataBox
            .query()
            .equal(
                ThemeData_.isLike,
                true
            )
            .build()
            .find()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return list
    }

    fun cancelLike(themeData: ThemeData) {
        // The record is kept and only its like flag is cleared.
        themeData.isLike = false
        themeDataBox.put(themeData)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    suspend fun addLike(data: ThemeData) {
        // Toggles the like state and moves likeCount by one: unliked with a count of 5 becomes
        // liked with 6, and liked with 5 becomes unliked with 4. Liking posts a theme event
        // carrying the theme's id and then saves the record.
        data.isLike = !data.isLike
        data.likeCount += if (data.isLike) 1 else -1

        if (data.isLike) {
            ThemeShowViewModel.postThemeEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                data.id
            )
            themeDataBox.put(data)
        } else {
            // Unliking re-reads the stored copy by entityId. A current call or WeChat theme is
            // kept with isLike cleared; otherwise the record is deleted, but only when entityId is
            // above 0, meaning it has been saved before.
            val stored = themeDataBox.query().equal(ThemeData_.entityId, data.entityId).build().findFirst()
            if (stored != null && (stored.isCurrentTheme || stored.isCurrentWechatTheme)) {
                cancelLike(stored)
            } else if (data.entityId > 0) {
                themeDataBox.remove(data)
            }
        }
        // In either branch, data's place in the StoragePaths theme list is then flipped: it is
        // removed if present and added if not, whatever isLike now holds.
        StoragePaths.getThemeList().run {
            if (contains(data)) remove(data)
            else add(data)
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    suspend fun addLike(data: List<ThemeData>) {
        // Saves each theme as given, without changing isLike or likeCount.
        data.forEach {
            themeDataBox.put(it)
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    suspend fun cancelLike(id: String) {
        // Looks the theme up by id, ignoring case, and returns without a change when nothing
        // matches.
        var data = themeDataBox
            .query()
            .equal(ThemeData_.id, id, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build()
            .findFirst() ?: run {
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return
        }
        // A current call theme is kept with isLike cleared; any other match is deleted.
        if (data.isCurrentTheme) {
            data.isLike = false
            themeDataBox.put(data)
        } else {
            themeDataBox.remove(data)
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }
}
