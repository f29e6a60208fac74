/*
 * One page of themes read by fastjson, which maps the JSON keys "records" and "current" onto list
 * and currPage; hasNext defaults to false and the page counts default to 1.
 */
package com.quavafen.callmodule.data.model

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.quavafen.callshow.StringDecoder
import unnamed.StringBuilderHelper

/**
 * Keeps the class and its property names under code shrinking, so fastjson can still find them by
 * reflection.
 */
@Keep
data class ThemeList(
        @JSONField(name = "records")
        val list: List<ThemeData>,
        var hasNext: Boolean = false,
        @JSONField(name = "current")
        val currPage: Int = 1,
        val total: Int = 1,
        val pages: Int = 1,

        ) {
    /**
     * Builds the text from decoded label strings and helper calls instead of the generated
     * data-class form, finishing with pages and ')'.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode(""))
        builder.append(list)
        builder.append(StringDecoder.decode(""))
        StringBuilderHelper.appendBooleanWithLabel(builder, hasNext, "ARNUQUZEZlRTXBA=")
        StringBuilderHelper.appendIntWithLabel(builder, currPage, "ARNDW0BXWgg=")
        StringBuilderHelper.appendIntWithLabel(builder, total, "ARNHVVNTRQg=")
        return StringBuilderHelper.appendIntAndFinish(builder, pages, ')')
    }
}
