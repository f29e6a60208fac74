package callshow.common.util

/** Phone-number text as the call screens show it. */
object PhoneStringUtil {

    /** The number with its blanks taken out (contacts store numbers as "138 0000 0000"). */
    @JvmStatic
    fun phoneReplaceSpace(phone: String?): String = phone?.replace(Regex("\\s"), "") ?: ""
}
