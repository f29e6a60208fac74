/*
 * Shows a fallback page that holds a single centered line of text.
 */
package callshow.common.error

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.drearyandroid.server.ctsbiogr.R

/** The page of a main tab that could not be made: says that the page failed to load. */
class ErrorFragment : Fragment() {

    /**
     * The view is built in code from the inflater's context, so there is no layout resource to
     * inflate.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setText(R.string.page_load_failed)
        }
}
