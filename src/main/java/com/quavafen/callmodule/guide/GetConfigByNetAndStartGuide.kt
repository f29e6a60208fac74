/*
 * Sends a keyed config request whose GuideConfigResponse callback applies the result and then
 * continues the guide flow.
 */
package com.quavafen.callmodule.guide

import com.quavafen.callshow.StringDecoder
import com.obraren.tool.network.DeviceParams
import unnamed.RequestWithCallback

/**
 * 通过网络拉取配置信息并应用拉取的配置信息
 */
fun GuideManager.getConfigByNetAndStartGuide() {
    val request = DeviceParams.newRequestWithKey(DeviceParams.buildUrl(StringDecoder.decode("")))
    (request as RequestWithCallback).send(
        GuideConfigResponse(this)
    )
}
