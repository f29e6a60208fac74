/*
 * Bridges the network library's IResponse callback to a suspended coroutine, resuming it once with
 * the raw response or with a failure.
 */
package com.quavafen.callmodule.repository

import com.obraren.tool.network.response.IResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RealPageCategoryResponseCallback(private val continuation: Continuation<Any?>) : IResponse<Any> {
    override fun onFailure(code: String?, msg: String?) {
        // The error code is dropped; only msg becomes the exception message.
        continuation.resumeWithException(IllegalArgumentException(msg))
    }

    override fun onSuccess(response: Any?) {
        continuation.resume(response)
    }
}
