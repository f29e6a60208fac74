/*
 * Extensions that write a fragment's arguments Bundle and read single values back through a cached
 * property delegate; the delegate should first be read after the arguments are set.
 */
package callshow.common.util.ext

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** Fragment arguments from key/value pairs. */

/** Sets the fragment's arguments to exactly the given pairs. */
fun <T : Fragment> T.withArguments(vararg params: Pair<String, Any?>): T {
    // bundleOf throws for value types a Bundle cannot hold.
    arguments = bundleOf(*params)
    return this
}

/** Same as [withArguments]: the previous arguments are replaced. */
fun <T : Fragment> T.putArgs(vararg params: Pair<String, Any?>): T = withArguments(*params)

/** Adds the given pairs to the arguments the fragment already has. */
fun <T : Fragment> T.putArgsWithoutClear(vararg params: Pair<String, Any?>): T {
    // A fragment without arguments gets a new bundle, so the pairs become its only entries.
    val args = arguments ?: bundleOf()
    args.putAll(bundleOf(*params))
    arguments = args
    return this
}

/**
 * An argument of the fragment, read when first used (`val x: Int by params(key)`); an argument
 * that is missing or of another type reads as the type's empty value (0, false, "").
 */
inline fun <reified T> params(key: String): kotlin.properties.ReadOnlyProperty<Fragment, T> {
    var value: Any? = null
    // The first read caches the value, so later changes to the arguments are not seen; a Long
    // stored under an Int property reads as 0.
    var read = false
    return kotlin.properties.ReadOnlyProperty { thisRef, _ ->
        if (!read) {
            read = true
            value = thisRef.arguments?.get(key) as? T ?: when (T::class) {
                Int::class -> 0
                Long::class -> 0L
                Boolean::class -> false
                String::class -> ""
                else -> null
            }
        }
        value as T
    }
}
