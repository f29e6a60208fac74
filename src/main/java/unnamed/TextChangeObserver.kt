package unnamed

import androidx.lifecycle.Observer

class TextChangeObserver(val viewModel: TextViewModel) : Observer<String?> {
    override fun onChanged(value: String?) {
        viewModel.changeListener?.onValueChanged()
    }
}
