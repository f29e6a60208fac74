/*
 * One vertical, centred layout holds a spinner and a tip that are built in code. Every show-style
 * method funnels into startLoading and every hide-style one into stopLoading.
 */
package callshow.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A spinner with an optional tip below it, shown while something loads. */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val progressBar = ProgressBar(context)
    private val tipView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(progressBar)
        addView(tipView)
        tipView.visibility = GONE
    }

    /**
     * Setting a tip while the view is hidden does not show the view.
     */
    fun setTip(tip: String?) {
        tipView.text = tip
        // A null or empty tip hides the text so the spinner stands alone in the middle.
        tipView.visibility = if (tip.isNullOrEmpty()) GONE else VISIBLE
    }

    fun startLoading(tip: String? = null) {
        setTip(tip)
        progressBar.visibility = VISIBLE
        visibility = VISIBLE
    }

    fun stopLoading() {
        // Only the outer view is hidden; the tip text and the spinner keep their state until the
        // next startLoading.
        visibility = GONE
    }

    fun showLoading(tip: String?) = startLoading(tip)

    fun hideLoading() = stopLoading()

    fun show(tip: String?) = startLoading(tip)

    fun showText(text: String?) = startLoading(text)

    fun hide() = stopLoading()

    fun dismiss() = stopLoading()

    fun startLoadingAnim(tip: String?) = startLoading(tip)

    fun stopLoadingAnim() = stopLoading()
}
