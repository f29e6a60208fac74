/*
 * Keeps a stored wake flag. applyWakeFlag sets it when AppFlagPrefs reports flag three off and a
 * non-empty cached string. initIfMainProcess reads the flag only in the process whose name equals
 * the package name.
 */
package com.quavafen.callshow.application.part

import android.content.Context
import android.text.TextUtils
import com.quavafen.callshow.StringDecoder
import com.xm.ark.base.utils.device.AppUtils
import com.obraren.tool.utils.KeyValueStore
import unnamed.AppFlagPrefs

object WakeHelper {

    private val wakeKey = StringDecoder.decode("")

    @JvmStatic
    fun applyWakeFlag(context: Context?) {
        // This code only ever sets the flag to true and never clears it.
        if (!AppFlagPrefs.getFlagThree() && !TextUtils.isEmpty(AppFlagPrefs.getCachedString())) {
            KeyValueStore.putBoolean(wakeKey, true)
        }
    }

    @JvmStatic
    fun initIfMainProcess(context: Context?) {
        val isMainProcess = AppUtils.getCurProcessName(context) == context?.packageName
        if (isMainProcess && KeyValueStore.getBoolean(wakeKey, false)) {
        }
    }
}
