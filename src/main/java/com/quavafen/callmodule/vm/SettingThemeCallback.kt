/*
 * Reads two integer settings from a fastjson JSONObject reply and stores each under its own
 * KeyValueStore key.
 */
package com.quavafen.callmodule.vm

import android.os.Build
import com.alibaba.fastjson.JSONObject
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.KeyValueStore

class SettingThemeCallback : IResponse<Any?> {
    override fun onSuccess(response: Any?) {
        // A non-null reply that is not a JSONObject throws ClassCastException here. A null reply
        // gives null for both values, which are still passed to putInt.
        val data = response as JSONObject?
        val firstOpen =
            data?.getInteger(StringDecoder.decode(""))
        val himo_show =
            data?.getInteger(StringDecoder.decode(""))
        KeyValueStore.putInt(StringDecoder.decode(""), himo_show)
        KeyValueStore.putInt(StringDecoder.decode(""), firstOpen)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    override fun onFailure(code: String?, msg: String?) {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
}
