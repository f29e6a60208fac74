/*
 * Chain-of-responsibility base for guide steps: subclasses implement checkAndShowGuide, and start
 * is just its entry point. setNext and nextGuide only store and return the link, so a subclass
 * must call the next step itself.
 */
package unnamed

/**
 * One step of the home screen's guide chain (GuideManager links them with [setNext]): a step
 * checks whether its guide is due and shows it, else hands over to the next step.
 */
abstract class GuideStep {

    /** told when a value the step watches changes (QueryChangeObserver, KeywordChangeObserver) */
    fun interface ValueChangeListener {
        fun onValueChanged()
    }

    var changeListener: ValueChangeListener? = null

    private var next: GuideStep? = null

    fun setNext(step: GuideStep?) {
        next = step
    }

    fun nextGuide(): GuideStep? = next

    abstract fun checkAndShowGuide()

    fun start() {
        checkAndShowGuide()
    }
}
