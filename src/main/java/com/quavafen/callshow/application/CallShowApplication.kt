package com.quavafen.callshow.application

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

/**
 * The app's Application (named in the manifest): runs the start chain, in the order the parts
 * depend on each other.
 */
class CallShowApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        Utils.init(this)
    }
}
