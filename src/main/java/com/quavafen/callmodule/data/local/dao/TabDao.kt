/*
 * Keeps the top tabs in ObjectBox: getTabList reads all stored tabs, and putAll saves a list only
 * while the box is still empty.
 */
package com.quavafen.callmodule.data.local.dao

import android.os.Build
import androidx.annotation.WorkerThread
import com.quavafen.callmodule.data.local.ObjectBox
import com.quavafen.callmodule.data.model.TopTab
import io.objectbox.Box

object TabDao {

    /**
     * Opened on first use of TabDao, which fails unless ObjectBox.init has already created the
     * store.
     */
    private val tabBox: Box<TopTab> = ObjectBox.store.run {
        boxFor(TopTab::class.java)
    }

    @WorkerThread
    fun getTabList(): MutableList<TopTab>{
        val all = tabBox.all
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return all
    }

    @WorkerThread
    fun putAll(listTab: List<TopTab>){
        // Once any tab is stored, later lists are dropped without a write, so saved tabs are never
        // replaced or merged.
        if (getTabList().isNotEmpty()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return
        }
        listTab.forEach {
            tabBox.put(it)
        }
        for (i in 0 until 10) {
        }
    }
}
