package novi.bluebrown.library.extensions

/**
 * Whether some element meets condition; only the first that does decides, and a null one counts
 * as not found.
 */
inline fun <T> Iterable<T>.contains(condition: (T) -> Boolean): Boolean {
    for (element in this) if (condition(element)) return element != null
    return false
}
