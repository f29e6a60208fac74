/*
 * Holds one redirect record stored with ObjectBox, keyed by entityId through @Id. It writes
 * equals, hashCode and toString by hand, and @Keep stops shrinking tools from removing or renaming
 * the class.
 */
package com.quavafen.callmodule.data.model

import androidx.annotation.Keep

import com.quavafen.callshow.StringDecoder

import io.objectbox.annotation.Id

import java.util.Arrays

import unnamed.StringBuilderHelper

@Keep
data class RedirectDto(
    @Id
    var entityId: Long = 0,
    var redirectType: Int = 0,
    var redirectUrl: Array<String>,
    val redirectId: String = "",
    val refClassifyid: String = "",
    val title: String = "",
) {

    /**
     * Returns true for the same instance and false for any other type; otherwise it compares all
     * six properties in declaration order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedirectDto) return false

        if (entityId != other.entityId) return false
        if (redirectType != other.redirectType) return false
        if (redirectUrl != other.redirectUrl) return false
        if (redirectId != other.redirectId) return false
        if (refClassifyid != other.refClassifyid) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the properties in declaration order with multiplier 31: entityId 1 and
        // redirectType 2 give 31*1+2 = 33, and an empty redirectUrl, whose content hash is 1,
        // gives 31*33+1 = 1024.
        var result = entityId.hashCode()
        result = 31 * result + redirectType
        result = 31 * result + redirectUrl.contentHashCode()
        result = 31 * result + redirectId.hashCode()
        result = 31 * result + refClassifyid.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode(""))
        builder.append(entityId)
        builder.append(StringDecoder.decode(""))
        StringBuilderHelper.appendIntWithSuffix(builder, redirectType, "")
        // Arrays.toString renders the array's elements rather than its identity.
        StringBuilderHelper.appendWithSuffix(builder, Arrays.toString(redirectUrl), "")
        StringBuilderHelper.appendWithSuffix(builder, redirectId, "")
        StringBuilderHelper.appendWithSuffix(builder, refClassifyid, "ARNDXUBaUwg=")
        return StringBuilderHelper.appendAndClose(builder, title, ')')
    }
}
