/*
 * Gathers fixed switches for the app's look and variant, each a constant false.
 */
package callshow.common.util

/**
 * Switches of the app's look that nothing in the app sets (the home tab bar's tints and
 * background, the status bar): their plain values, as [unnamed.ActivityUtils2]'s switches.
 */
object DeviceFlags {

    /**
     * Every function here returns false with no stored state behind it, so callers always take
     * their off path.
     */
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

    // The maker's sibling products (each with its own fake permission list): this build is the
    // call-show app itself, none of them.
    @JvmStatic
    fun isAixin(): Boolean = false

    /**
     * Like isAixin, these variant checks never report true in this code.
     */
    @JvmStatic
    fun isAiXuan(): Boolean = false

    @JvmStatic
    fun isSiJi(): Boolean = false

    @JvmStatic
    fun isAiXiu(): Boolean = false

    @JvmStatic
    fun isQingKong(): Boolean = false

    @JvmStatic
    fun isLiuXing(): Boolean = false

    /**
     * The two ROM checks also answer false on every device.
     */
    @JvmStatic
    fun isAiXuanRom(): Boolean = false

    @JvmStatic
    fun isBeiXiangRom(): Boolean = false
}
