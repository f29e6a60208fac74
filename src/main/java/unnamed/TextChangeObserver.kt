package unnamed

import androidx.lifecycle.Observer

class TextChangeObserver(val viewModel: GuideStep) : Observer<String?> {
    override fun onChanged(value: String?) {
        viewModel.changeListener?.onValueChanged()
    }
}
