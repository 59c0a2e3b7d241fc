/*
 * Toggle-style helpers that mutate collections in place, adding an item when contains reports it
 * absent and removing it when present, plus a few lookups and null counts.
 */
package norbevel.novi.sportsbook.utils.extensions

/**
 * Returns the key of the first entry in iteration order whose value is equal, or null when none
 * is.
 */
fun <T, E> Map<T, E>.getKey(value: E): T? = this.entries.find { value == it.value }?.key
fun <T> MutableSet<T>.addOrRemove(item: T) {
    if (contains(item)) remove(item) else add(item)
}
fun <T> MutableCollection<T>.addIfNotContains(item: T) {
    if (!contains(item)) add(item)
}
/**
 * Removes the items only when every one of them is present. Otherwise addAll also re-adds the
 * present ones, which on a list creates duplicates.
 */
fun <T> MutableCollection<T>.addOrRemoveAll(items: Collection<T>) {
    if (containsAll(items)) removeAll(items) else addAll(items)
}

fun <T> MutableCollection<T>.addOrRemove(item: T) {
    if (contains(item)) remove(item) else add(item)
}
/**
 * Returns true when the item was added and false when it was removed.
 */
fun <T> MutableCollection<T>.addOrRemoveReturn(item: T): Boolean {
    return when {
        contains(item) -> {
            remove(item)
            false
        }
        else -> {
            add(item)
            true
        }
    }
}
// Pads the list with nulls up to index when it is too short.
fun<T> ArrayList<T?>.addOrRemoveAtIndex(item: T, index: Int) {
    // Example: with size 1 and index 3, nulls are added at positions 1 to 3 and then position 3 is
    // set to the item. If an equal item is already at the index, it is cleared to null.
    when {
        (size < index + 1) -> {
            for (i in size..index) {
                add(i, null)
            }
            set(index, item)
        }
        get(index) == item -> {
            set(index, null)
        }
        else -> {
            set(index, item)
        }
    }
}

/**
 * True when the list is empty or every element is null.
 */
fun <T> ArrayList<T>.areAllNullOrEmpty(): Boolean = filterNotNull().isEmpty()
fun <T> ArrayList<T>.notNullCount(): Int = filterNotNull().size
