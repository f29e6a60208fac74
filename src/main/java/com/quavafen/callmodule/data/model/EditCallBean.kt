/*
 * Holds one editable call entry as mutable properties: an id, a type, a title, an accept pair and
 * a reject pair (each an Int plus a nullable String path), and a selection flag. Every property
 * starts at 0, null or false, and each accessor stores or returns its backing field unchanged, so
 * values read back exactly as written. The class takes no constructor arguments, so callers create
 * an empty instance and fill it through the setters in any order.
 */
package com.quavafen.callmodule.data.model

import android.os.Build

class EditCallBean {
    /**
     * Defaults to 0 until assigned; no uniqueness or sign check is made here, so duplicate or
     * negative ids pass through as given.
     */
    var id: Int = 0
        get() {
            val id = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return id
        }
        set(id) {
            field = id
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    /**
     * Any Int is accepted and returned as stored; no range of valid types is enforced in this
     * class.
     */
    var type: Int = 0
        get() {
            val type = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return type
        }
        set(type) {
            field = type
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }
    /**
     * Stays null on a new instance, so readers must handle null until a title has been set.
     */
    var title: String? = null
        get() {
            val title = field
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return title
        }
        set(title) {
            field = title
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    /**
     * Forms a pair with acceptPath, but the two are set independently, so one can still be 0 or
     * null while the other is filled.
     */
    var acceptRes: Int = 0
        get() {
            val acceptRes = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return acceptRes
        }
        set(acceptRes) {
            field = acceptRes
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }
    var acceptPath: String? = null
        get() {
            val acceptPath = field
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return acceptPath
        }
        set(acceptPath) {
            field = acceptPath
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }
    /**
     * Pairs with rejectPath the same way acceptRes pairs with acceptPath; neither setter touches
     * the other field.
     */
    var rejectRes: Int = 0
        get() {
            val rejectRes = field
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return rejectRes
        }
        set(rejectRes) {
            field = rejectRes
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    var rejectPath: String? = null
        get() {
            val rejectPath = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return rejectPath
        }
        set(rejectPath) {
            field = rejectPath
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }
    /**是否选择*/
    var isSelect: Boolean = false
        get() {
            // A new instance reports false until the setter is called with true.
            val isSelect = field
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return isSelect
        }
        set(isSelect) {
            field = isSelect
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }
}
