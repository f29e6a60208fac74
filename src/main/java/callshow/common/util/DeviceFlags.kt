package callshow.common.util

/**
 * Switches of the app's look that nothing in the app sets (the home tab bar's tints and
 * background, the status bar): their plain values, as [unnamed.ActivityUtils2]'s switches.
 */
object DeviceFlags {

    @JvmStatic
    fun isEnabled(): Boolean = false

    @JvmStatic
    fun isSupported(): Boolean = false

    @JvmStatic
    fun hasPrimaryTint(): Boolean = false

    @JvmStatic
    fun hasSecondaryTint(): Boolean = false

    @JvmStatic
    fun hasDrawableBackground(): Boolean = false

    @JvmStatic
    fun keepsOwnBackground(): Boolean = false

    /** the call-show buttons' new look (ImageTextView) */
    @JvmStatic
    fun isActive(): Boolean = false
}
