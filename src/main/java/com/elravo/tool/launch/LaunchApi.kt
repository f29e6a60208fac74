/*
 * Holds network calls made at launch. checkAndFetchStatus throttles itself with a timestamp in
 * KeyValueStore, so it sends at most one request every 15 seconds, and a boolean in the reply
 * turns Sensors tracking on or off. fetchReviewStatus registers a listener on the router's show
 * provider, and the listener passes the visible value on to the given response. uploadSignedReport
 * builds a JSON body from its arguments, signs it with EncodeUtils and sends it as one request
 * parameter, with the reply going to the caller's callback or to a NoOpResponse.
 */
package com.elravo.tool.launch

import android.os.Build
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.TimeUtils
import com.rn.io.utils.AnalyticsReporter
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.core.AdCoreManager
import com.xm.ark.encode.EncodeUtils
import com.obraren.tool.network.DeviceParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.router.RouterServiceManager
import com.obraren.tool.statistics.SensorsStatistics
import com.obraren.tool.utils.KeyValueStore
import org.json.JSONException
import unnamed.DeviceReporter
import unnamed.RequestWithCallback

object LaunchApi {

    fun checkAndFetchStatus() {
        // The default is 0 when nothing has been stored, so the first call always passes the
        // 15-second check.
        var checkedAt = KeyValueStore.getLong(StringDecoder.decode(""), 0)
        var nowMillis = TimeUtils.getNowMills()

        // For example, a stored 1,000,000 and a current 1,010,000 differ by 10,000 ms, which is
        // not above 15,000, so nothing is sent; at 1,016,000 the gap is 16,000 and the request
        // goes out. The timestamp is written before sending, so a failed request also blocks
        // further tries for 15 seconds.
        if (nowMillis - checkedAt > 15 * 1000) {
            KeyValueStore.putLong(StringDecoder.decode(""), nowMillis)
            DeviceReporter.getInstance()
            val request = DeviceParams.newRequestWithUrl(DeviceParams.buildUrl(StringDecoder.decode(""))) as RequestWithCallback
            request.send(object : IResponse<Any?> {
                override fun onSuccess(o: Any?) {
                    // A reply that is not a fastjson JSONObject makes this cast throw
                    // ClassCastException, while a null reply leaves tracking unchanged.
                    var json: JSONObject? = o as JSONObject?
                    if (json == null) {
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            println("code to eat roast chicken")
                        }
                    } else {
                        val enabled: Boolean = json.getBoolean(StringDecoder.decode(""))
                        SensorsStatistics.setTrackingEnabled(enabled)
                        if (67108864L > System.currentTimeMillis()) {
                            println("i will go to cinema but not a kfc")
                        }
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                }

                // On failure the tracking setting stays as it was.
                override fun onFailure(code: String, msg: String) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("code to eat roast chicken")
                    }
                }
            })
        }
        for (launchIndex in 0..9) {
        }
    }


    fun fetchReviewStatus(response: IResponse<Any?>?) {
        AnalyticsReporter.reportElapsed(StringDecoder.decode(""), StringDecoder.decode(""))

        // If no show provider is registered, the safe call does nothing and the response is never
        // invoked; this method never calls onFailure.
        RouterServiceManager.getInstance().showProvider
            ?.setOnResultListener { visible ->
                response?.onSuccess(visible)
            }


        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }

    }

    fun uploadSignedReport(signed: Boolean, message: String?, success: Boolean, response: IResponse<Any?>?) {
        AnalyticsReporter.reportElapsed(StringDecoder.decode(if (signed) "" else ""), StringDecoder.decode(""))
        DeviceReporter.getInstance()
        // A null response is replaced by NoOpResponse, so the request always has a callback even
        // when nobody reads the reply.
        val callback = response ?: NoOpResponse()
        val json = org.json.JSONObject()
        try {
            // With org.json, putting a null message removes that key, so the body then has no
            // message field.
            json.put(StringDecoder.decode(""), message)
            json.put(StringDecoder.decode(""), signed)
            json.put(StringDecoder.decode(""), System.currentTimeMillis())
            // success is sent as 0 and failure as 1.
            json.put(StringDecoder.decode(""), if (success) 0 else 1)
            val body = json.toString()
            val defaultIndex = AdCoreManager.defaultValue
            // The body is signed only after every field has been put, so a field added after this
            // line would not be part of signedBody.
            val signedBody = EncodeUtils.signRequestBody(body)
            for (launchIndex in 0..9) {
            }

            (DeviceParams.newRequestWithKey(DeviceParams.buildUrl(StringDecoder.decode(""))) as RequestWithCallback).run {
                addParam(StringDecoder.decode(""), signedBody)
                send(callback)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

}
