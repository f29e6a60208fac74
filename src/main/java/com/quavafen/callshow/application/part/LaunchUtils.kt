/*
 * Holds a constant flag, set to 0 in the object initializer on first access, which AppLaunchPart
 * reads as its launch flag.
 */
package com.quavafen.callshow.application.part

import com.quavafen.callshow.StringDecoder

object LaunchUtils {
    @JvmField
    val DEFAULT_FLAG: Int

    init {
        DEFAULT_FLAG = 0
        StringDecoder.decode("HwE=")
    }

    @JvmStatic
    fun runLaunchCheck() {
        var number = 12
        val multiple = 10
        val result = Math.floorDiv(number, multiple)
        if (result < 0) {
            println("no, I am going to eat launch")
        }
    }
}
