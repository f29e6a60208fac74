/*
 * Looks up location details for a phone number in a binary table read from an asset, and hands the
 * filled PhoneNumberInfo to the callback. run reads the whole asset and binary-searches fixed
 * 9-byte records keyed by the number's first seven characters. On a match, it splits a
 * zero-terminated UTF-8 string into province, city, zip code and area code, and maps a type byte
 * to a description. The same info object is passed to the callback after a match, after a search
 * with no match, and after an IOException.
 */
package com.quavafen.callmodule.util

import android.content.Context
import com.quavafen.callmodule.data.model.PhoneNumberInfo
import com.quavafen.callshow.StringDecoder
import unnamed.ResultConsumer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets

/**
 * phoneNumberInfo查询任务
 *
 */
class PhoneNumberLookupTask(@JvmField val context: Context, @JvmField val phoneNumber: String,
                            @JvmField val callback: ResultConsumer<PhoneNumberInfo>,
                            @JvmField val info: PhoneNumberInfo) : Runnable {
    override fun run() {
        try {

            // Index 0 stays null, so a record with type byte 0 gets a null phoneType.
            val phoneDesc = arrayOfNulls<String>(7)
            phoneDesc[1] = StringDecoder.decode("")
            phoneDesc[2] = StringDecoder.decode("")
            phoneDesc[3] = StringDecoder.decode("")
            phoneDesc[4] = StringDecoder.decode("")
            phoneDesc[5] = StringDecoder.decode("")
            phoneDesc[6] = StringDecoder.decode("")
            //读取assets下面的文件
            val inputStream = context.assets.open(StringDecoder.decode(""))
            // available() is only a size hint; the loop reads until -1, so the whole asset is
            // copied.
            val byteBuffer = ByteArrayOutputStream(inputStream.available())
            val buffer = ByteArray(1024)
            while (true) {
                val length: Int = inputStream.read(buffer)
                if (length == -1) {
                    break
                }
                byteBuffer.write(buffer, 0, length)
            }

            val datas: ByteArray = byteBuffer.toByteArray()
            val buf = ByteBuffer.wrap(datas)
            buf.order(ByteOrder.LITTLE_ENDIAN)
            // The header is two little-endian ints: the first is skipped, and the second, count,
            // is the offset where records begin, with string data stored before it.
            buf.int
            val count = buf.int
            //记录搜索的顶部
            var top = 0
            //记录搜索的底部
            var bottom = (datas.size - count) / 9
            //记录搜索的中部
            var mid: Int
            val phoneY = phoneNumber
            // Example: "13800138000" gives "1380013", which becomes 1380013; "138 0013 8000" gives
            // "138 001", which becomes 138001 once spaces are removed; a prefix that is not a
            // number gives -1.
            val yPhone = phoneY.take(7)
            val yPhone1 = yPhone.replace(" ", "").toIntOrNull() ?: -1


            while (top <= bottom) {
                //取中间位置，等价于 (top + bottom) shr 1（向下取整）

                if (top + bottom < 0) {
                    mid = -1 - (-1 - top - bottom) / 2
                } else {
                    mid = (top + bottom) / 2
                }

                // Record mid starts at count + mid*9 and holds a 4-byte prefix, a 4-byte string
                // offset and a 1-byte type; the check stops the search if mid falls past the data.
                val p = mid * 9 + count
                if (p >= datas.size) {
                    break
                }
                buf.position(p)
                val phoneU = buf.int
                // These moves assume the records are sorted by ascending prefix.
                if (phoneU > yPhone1) {
                    bottom = mid - 1
                } else if (phoneU < yPhone1) {
                    top = mid + 1
                } else {
                    val location = buf.int
                    val type = buf.get().toInt()
                    // Scans from location for a zero byte, staying below count, inside the string
                    // area.
                    var index: Int = location
                    while (index < count) {
                        if (datas[index] == 0.toByte()) {
                            break
                        }
                        index++
                    }
                    //未找到结束符时长度为-1
                    val length = if (index < count) index - location else -1
                    val phoneHW = String(datas, location, length, StandardCharsets.UTF_8)
                    // The string needs at least four fields separated by the decoded pattern; they
                    // fill province, city, zip code and area code in that order.
                    val lHeight = phoneHW.split(StringDecoder.decode("").toRegex()).toTypedArray()
                    info.phoneNumber = phoneNumber
                    info.province = lHeight[0]
                    info.city = lHeight[1]
                    info.zipCode = lHeight[2]
                    info.areaCode = lHeight[3]
                    info.phoneType = phoneDesc[type]
                    break
                }
            }
            // When no record matches, info keeps the values it had on entry.
            callback.accept(info)
        } catch (e: IOException) {
            e.printStackTrace()
            callback.accept(info)
        }
    }

}
