package callshow.common.util

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import java.util.Locale

/** Contact names in pinyin, for sorting and the A-Z index (pinyin4j). */
object PinyinUtil {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    /** The text with each Chinese character replaced by its (first) pinyin; other characters kept. */
    @JvmStatic
    fun toPinyin(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val sb = StringBuilder()
        for (c in text) {
            val readings = try {
                PinyinHelper.toHanyuPinyinStringArray(c, format)
            } catch (e: Exception) {
                null
            }
            if (readings.isNullOrEmpty()) sb.append(c) else sb.append(readings[0])
        }
        return sb.toString()
    }

    @JvmStatic
    fun getPinyin(text: String?): String = toPinyin(text)

    /** The pinyin without blanks, upper case. */
    @JvmStatic
    fun formatPinyin(pinyin: String?): String =
        pinyin.orEmpty().replace(" ", "").uppercase(Locale.ROOT)

    /** The index letter of a pinyin: its first letter upper case, or "#" when it starts with no letter. */
    @JvmStatic
    fun getFirstLetter(pinyin: String?): String {
        val c = pinyin?.firstOrNull()?.uppercaseChar() ?: return "#"
        return if (c in 'A'..'Z') c.toString() else "#"
    }
}
