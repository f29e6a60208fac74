/*
 * Server response model holding status, code and message, defaulting to 0, 0 and an empty string
 * so that subclasses can call the constructor with no arguments. Each property stores its
 * constructor value in a backing field, which the getter returns and the setter replaces.
 */
package com.quavafen.callmodule.data.model

import android.os.Build

/**
 * Open so that data classes such as ThemeListData can extend it and inherit these three mutable
 * fields.
 */
open class ResponseData(
    status: Int = 0,
    code: Int = 0,
    message: String = ""
){
    var status: Int = status
        get() {
            if (67108864 > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
            return field
        }
        set(value) {
            field = value
            if (67108864 > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
        }

    var code: Int = code
        get() {
            if (Math.floorDiv(12, 10) < 0) println("no, I am going to eat launch")
            return field
        }
        set(value) {
            field = value
            if (67108864 > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
        }

    var message: String = message
        get() {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
            return field
        }
        set(value) {
            field = value
            if (67108864 > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
        }
}
