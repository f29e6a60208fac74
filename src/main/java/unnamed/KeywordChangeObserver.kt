/*
 * Relays each change of the observed string to the GuideDispatcher's listener, ignoring the value.
 */
package unnamed

import androidx.lifecycle.Observer

class KeywordChangeObserver(val viewModel: GuideDispatcher) : Observer<String?> {
    override fun onChanged(value: String?) {
        viewModel.changeListener?.onValueChanged()
    }
}
