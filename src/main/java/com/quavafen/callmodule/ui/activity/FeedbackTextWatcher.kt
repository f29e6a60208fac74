/*
 * Recolors the parent LinearLayout of the activity's linearLayout after each edit to the watched
 * field, choosing a branch by whether its text is empty.
 */
package com.quavafen.callmodule.ui.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2

class FeedbackTextWatcher(private val activity: FeedbackActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        var textLen = s.length
        // The cast requires the container's parent to be a LinearLayout; any other parent type
        // throws ClassCastException.
        val parent: LinearLayout =
            activity.binding.linearLayout.parent as LinearLayout
        // Typing one character gives textLen 1 and takes the first branch, while clearing the
        // field gives 0 and takes the second.
        if (textLen > 0) {
            parent.setBackgroundColor(ActivityUtils2.parseColor(StringDecoder.decode("AgECBA==")))
        } else {
            parent.setBackgroundColor(ActivityUtils2.parseColor(StringDecoder.decode("AgECBA==")))
        }
    }

    /**
     * Required by TextWatcher and left empty here, as is onTextChanged.
     */
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
