/*
 * Starts an Activity from any Context with optional key/value extras. startActivityWithExtras
 * builds an explicit Intent for the target class and passes the pairs to fillIntentArguments. That
 * function picks the putExtra overload matching each value's runtime type. A value of an
 * unsupported type throws IllegalAccessException before startActivity runs, so no Activity is
 * started.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.quavafen.callshow.StringDecoder
import java.io.Serializable

fun startActivityWithExtras(c: Context, target: Class<out Activity>, vararg params: Pair<String, Any?>) {
    val intent = Intent(c, target)
    // With no pairs the extras step is skipped, and the Intent carries no extras.
    if (params.isNotEmpty()) fillIntentArguments(intent, params)
    c.startActivity(intent)
}

// Puts every pair into the intent as an extra of its value's type; unsupported types throw
private fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
    // Pairs are applied in order, so a repeated key keeps the value of its last pair.
    for (pair in params) {
        // Branches are tried top to bottom, so the typed branches must stay above Serializable,
        // which boxed numbers and Char also match. For example, 5 reaches putExtra(String, Int),
        // not the Serializable overload.
        when (val second = pair.second) {
            // A null value still creates the key, stored through the Serializable overload; the
            // cast only chooses that overload.
            null -> intent.putExtra(pair.first, null as Serializable?)
            is Int -> intent.putExtra(pair.first, second)
            is Long -> intent.putExtra(pair.first, second)
            is CharSequence -> intent.putExtra(pair.first, second)
            is String -> intent.putExtra(pair.first, second)
            is Float -> intent.putExtra(pair.first, second)
            is Double -> intent.putExtra(pair.first, second)
            is Char -> intent.putExtra(pair.first, second)
            is Short -> intent.putExtra(pair.first, second)
            is Boolean -> intent.putExtra(pair.first, second)
            is Serializable -> intent.putExtra(pair.first, second)
            is Bundle -> intent.putExtra(pair.first, second)
            is Parcelable -> intent.putExtra(pair.first, second)
            is Array<*> -> when {
                // isArrayOf checks the array's element class, not its contents. An Array<Any>
                // holding only strings therefore falls to the else branch and throws.
                second.isArrayOf<CharSequence>() -> intent.putExtra(pair.first, second as Serializable)
                second.isArrayOf<String>() -> intent.putExtra(pair.first, second as Serializable)
                second.isArrayOf<Parcelable>() -> intent.putExtra(pair.first, second as Serializable)
                else -> throw IllegalAccessException(
                    StringDecoder.decode("") + pair.first + StringDecoder.decode("") + second.javaClass.name
                )
            }
            is IntArray -> intent.putExtra(pair.first, second)
            is LongArray -> intent.putExtra(pair.first, second)
            is FloatArray -> intent.putExtra(pair.first, second)
            is DoubleArray -> intent.putExtra(pair.first, second)
            is CharArray -> intent.putExtra(pair.first, second)
            is ShortArray -> intent.putExtra(pair.first, second)
            is BooleanArray -> intent.putExtra(pair.first, second)
            else -> throw IllegalAccessException(
                StringDecoder.decode("") + pair.first + StringDecoder.decode("") + second.javaClass.name
            )
        }
    }
}
