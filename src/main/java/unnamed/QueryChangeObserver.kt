/*
 * Notifies the GuideDispatcher's change listener, when one is set, whenever the observed string
 * changes.
 */
package unnamed

import androidx.lifecycle.Observer

class QueryChangeObserver(val viewModel: GuideDispatcher) : Observer<String?> {
    override fun onChanged(value: String?) {
        viewModel.changeListener?.onValueChanged()
    }
}
