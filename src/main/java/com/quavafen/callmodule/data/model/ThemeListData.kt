/*
 * Wraps a possibly null ThemeList and inherits the response fields; toString prints a null data as
 * "null".
 */
package com.quavafen.callmodule.data.model

import androidx.annotation.Keep
import com.quavafen.callshow.StringDecoder

@Keep
data class ThemeListData(val data: ThemeList? ) : ResponseData()   {
    override fun toString():String = StringDecoder.decode("") + data + ")"}
