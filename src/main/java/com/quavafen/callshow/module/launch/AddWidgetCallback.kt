/*
 * A stateless singleton that can be used as a no-argument function. Invoking it runs logSdkCheck
 * and then a clock comparison, and it changes no state.
 */
package com.quavafen.callshow.module.launch

import android.os.Build

internal object AddWidgetCallback : () -> Unit {

    fun logSdkCheck() {
        if (java.lang.System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    override fun invoke() {
        logSdkCheck()
        if (67108864L > java.lang.System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
}
