package callshow.common.util.ext

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** Fragment arguments from key/value pairs. */

/** Sets the fragment's arguments to exactly the given pairs. */
fun <T : Fragment> T.withArguments(vararg params: Pair<String, Any?>): T {
    arguments = bundleOf(*params)
    return this
}

/** Same as [withArguments]: the previous arguments are replaced. */
fun <T : Fragment> T.putArgs(vararg params: Pair<String, Any?>): T = withArguments(*params)

/** Adds the given pairs to the arguments the fragment already has. */
fun <T : Fragment> T.putArgsWithoutClear(vararg params: Pair<String, Any?>): T {
    val args = arguments ?: bundleOf()
    args.putAll(bundleOf(*params))
    arguments = args
    return this
}
