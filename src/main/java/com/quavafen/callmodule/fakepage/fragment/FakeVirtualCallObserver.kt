/*
 * Casts each observed value to a nullable String, so a non-string value throws; nothing else is
 * changed.
 */
package com.quavafen.callmodule.fakepage.fragment

import androidx.lifecycle.Observer
import java.util.Objects

class FakeVirtualCallObserver(val fragment: BaseFakeVirtualCallFragment<*>) :
    Observer<Any?> {
    override fun onChanged(type: Any?) {
        type as String?
        Objects.requireNonNull(fragment)
    }
}
