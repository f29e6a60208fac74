/*
 * One delay option: a title, a time value and a mutable selection flag.
 */
package com.quavafen.callmodule.fakepage.bean

import androidx.annotation.Keep

@Keep
data class CallDelayData(val title: String, val time: Long, var isSelect: Boolean)
