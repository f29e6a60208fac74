/*
 * Handles replies whose result is not needed, so neither success nor failure changes any state.
 */
package com.quavafen.callmodule.vm

import com.obraren.tool.network.response.IResponse

class ThemeNoOpResponse : IResponse<Any> {
    override fun onFailure(code: String?, msg: String?) {
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    override fun onSuccess(response: Any?) {
        for (i in 0 until 10) {
        }
    }
}
