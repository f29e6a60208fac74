/*
 * Requests a list of group records from a server endpoint and saves those whose description
 * matches a fixed value. Each matching bean is turned into JSON and handed to the LaunchManager
 * helper. Success and failure both end in the helper's onGroupsReady call with the application, so
 * the helper gets the readiness call whatever the outcome.
 */
package com.elravo.tool.launch

import android.app.Application
import android.os.Build
import com.android.model.bean.GroupInfoBean
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.network.DeviceParams
import com.obraren.tool.network.response.IResponse
import unnamed.DeviceReporter
import unnamed.LaunchManager
import unnamed.RequestWithCallback

object GroupInfoLoader {

    fun fetchGroupInfo(application: Application?) {
        DeviceReporter.getInstance()
        val request = DeviceParams.newRequestWithUrl(DeviceParams.buildUrl(StringDecoder.decode(""))) as RequestWithCallback
        request.send(object : IResponse<List<GroupInfoBean>?> {
            override fun onFailure(code: String, msg: String) {
                // On failure nothing is saved, but onGroupsReady still runs, just as it does after
                // a successful reply.
                LaunchManager.getHelper().onGroupsReady(application)
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }
            override fun onSuccess(response: List<GroupInfoBean>?) {
                // A null body is treated as an empty list, so nothing is saved and onGroupsReady
                // is still called.
                handleGroups(response ?: emptyList())
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }
            fun handleGroups(list: List<GroupInfoBean>) {
                for (bean in list) {
                    // The match ignores case, and every matching bean is saved in list order, so a
                    // reply with two matches produces two saveGroupInfo calls.
                    if (bean.desc.equals(StringDecoder.decode(""), ignoreCase = true)) {
                        LaunchManager.getHelper().saveGroupInfo(bean.toJSONString())
                    }
                }
                LaunchManager.getHelper().onGroupsReady(application)
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }
        })
        for (launchIndex in 0..9) {
        }
    }
}
