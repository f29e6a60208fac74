/*
 * Empty internal singleton with no members, holding no state or behavior.
 */
package unnamed

internal object Placeholder
