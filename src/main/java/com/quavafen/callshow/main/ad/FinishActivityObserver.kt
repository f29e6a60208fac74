/*
 * Finishes the given activity whenever the observed value changes, whatever the value is.
 */
package com.quavafen.callshow.main.ad

import androidx.lifecycle.Observer

class FinishActivityObserver(val activity: BackPressFlowAdActivity) : Observer<Int?>{
    override fun onChanged(code: Int?) {
        activity.finish()
    }
}
