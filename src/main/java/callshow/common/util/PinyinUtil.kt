/*
 * Converts text to upper-case pinyin without tones, taking the first reading of each character,
 * and derives an A–Z or "#" group letter from it.
 */
package callshow.common.util

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/** Chinese names to pinyin, and the index letter ("A".."Z", else "#") that contact lists group by. */
object PinyinUtil {

    /**
     * A shared, read-only output format: upper case, no tone marks.
     */
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    /** The pinyin of each Chinese character of [text] (other characters kept), upper case. */
    @JvmStatic
    fun toPinyin(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val sb = StringBuilder()
        for (c in text) {
            // A format exception is treated the same as a character with no pinyin.
            val pinyins = try {
                PinyinHelper.toHanyuPinyinStringArray(c, format)
            } catch (e: Exception) {
                null
            }
            // Characters with no pinyin, such as digits or Latin letters, are kept and
            // upper-cased: "张a1" gives "ZHANGA1".
            if (pinyins.isNullOrEmpty()) sb.append(c.uppercaseChar()) else sb.append(pinyins[0])
        }
        return sb.toString()
    }

    @JvmStatic
    fun getPinyin(text: String?): String = toPinyin(text)

    /** The index letter of a pinyin: its first letter A-Z, else "#". */
    @JvmStatic
    fun formatPinyin(pinyin: String?): String {
        // Null or blank input gives "#"; "  zhang" trims to "Z", and "1abc" gives "#".
        val first = pinyin?.trim()?.firstOrNull()?.uppercaseChar() ?: return "#"
        return if (first in 'A'..'Z') first.toString() else "#"
    }

    @JvmStatic
    fun getFirstLetter(pinyin: String?): String = formatPinyin(pinyin)
}
