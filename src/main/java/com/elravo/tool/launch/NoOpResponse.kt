/*
 * A response callback that ignores both success and failure; uploadSignedReport uses it when the
 * caller passes no response.
 */
package com.elravo.tool.launch

import com.obraren.tool.network.response.IResponse

class NoOpResponse internal constructor() : IResponse<Any?> {
    override fun onSuccess(response: Any?) {
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
    override fun onFailure(code: String, msg: String) {
        for (launchIndex in 0..9) {
        }
    }
}
