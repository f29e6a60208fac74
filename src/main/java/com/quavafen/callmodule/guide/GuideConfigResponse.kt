/*
 * Handles the guide config reply: on success the data is cast to a config list, applied to the
 * GuideManager, and then the guide flow is dispatched.
 */
package com.quavafen.callmodule.guide

import callshow.common.bean.TablePlaqueConfigBean
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.network.response.IResponse

class GuideConfigResponse internal constructor(internal val guideManager: GuideManager) : IResponse<Any?> {

    override fun onSuccess(data: Any?) {
        onConfigReceived(data as List<TablePlaqueConfigBean>?)
    }

    override fun onFailure(err: String?, msg: String?) {
        StringDecoder.decode("") + msg
        // Failure still dispatches the flow, without applying any config.
        guideManager.dispatchGuideFlow()
    }

    fun onConfigReceived(tablePlaqueConfigBeans: List<TablePlaqueConfigBean>?) {
        guideManager.applyConfigList(tablePlaqueConfigBeans)
        guideManager.dispatchGuideFlow()
    }
}
