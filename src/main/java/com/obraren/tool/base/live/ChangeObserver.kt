/*
 * Forwards each observed value, null included, to the wrapped lambda.
 */
package com.obraren.tool.base.live

import androidx.lifecycle.Observer

class ChangeObserver<T>(private val listener: (T?) -> Unit) : Observer<T?> {

    override fun onChanged(value: T?) {
        listener.invoke(value)
    }
}
