/*
 * Inline helpers that loop over iterables and decide per element whether to skip, stop, filter,
 * map away nulls or fold into an accumulator, plus list lookups that return null instead of
 * throwing. Each helper makes a single pass in iteration order and calls each lambda at most once
 * per element.
 */
package norbevel.novi.sportsbook.utils.extensions

/**
 * With no transform, every element maps to null and the result is empty. The capacity is preset
 * from count().
 */
inline fun <T, R : Any> Iterable<T>.compactMap(noinline transform: ((T) -> R?)? = null): List<R> {
    return mapNotNullTo(ArrayList(count())) { transform?.invoke(it) }
}

/**
 * Skips the items that the condition accepts. For example, [1,2,3] with an "is even" condition
 * invokes 1 and 3.
 */
inline fun <T : Any> Iterable<T>.foreachContinued(
    invokeItem: (T) -> Unit,
    continueCondition: (T) -> Boolean
) {
    for (item in this) {
        if (continueCondition(item)) continue
        invokeItem(item)
    }
}

/**
 * Stops at the first element that until matches, without invoking it. For example, [1,2,3] with
 * until {it == 2} invokes only 1.
 */
inline fun <T : Any> Iterable<T>.foreach(item: (T) -> Unit, until: (T) -> Boolean) {
    for (element in this) {
        if (until(element)) break
        item(element)
    }
}

inline fun <T : Any> Iterable<T>.foreachFollowCondition(
    invokeItem: (T) -> Unit,
    condition: (T) -> Boolean
) {
    for (item in this) {
        if (condition(item)) {
            invokeItem(item)
        }
    }
}

/**
 * The index counts skipped items too. For example, [a,b,c] with b skipped invokes (0,a) and (2,c).
 */
inline fun <T : Any> Iterable<T>.foreachContinuedIndexed(
    invokeItem: (Int, T) -> Unit,
    continueCondition: (T) -> Boolean
) {
    for ((index, item) in this.withIndex()) {
        if (continueCondition(item)) continue
        invokeItem(index, item)
    }
}

/**
 * Null lists from transform are dropped before flattening. With no transform, the result is empty.
 */
inline fun <T, R : Any> Iterable<T>.flattenCompactMap(noinline transform: ((T) -> List<R>?)? = null): List<R> =
    mapNotNull { transform?.invoke(it) }.flatten()

/**
 * Returns the transform of the first match. With no transform, this returns null even when a match
 * exists, the same as when nothing matches.
 */
inline fun <T, R : Any> Iterable<T>.firstOrNullAndTransform(
    predicate: (T) -> Boolean,
    noinline transform: ((T) -> R)? = null
): R? {
    for (element in this)
        if (predicate(element))
            return if (transform != null) transform(element)
            else null
    return null
}

/**
 * Behaves like fold. For example, [1,2,3] with initial 0 and addition yields 6.
 */
inline fun <T, S> Iterable<T>.reduceAt(
    initial: S,
    operation: (acc: S, T) -> S
): S {
    var accumulator = initial
    for (element in this) accumulator = operation(accumulator, element)
    return accumulator
}

inline fun <S, T> Iterable<T>.reduceAtIndex(
    initial: S,
    operation: (index: Int, acc: S, element: T) -> S
): S {
    var accumulator = initial
    var index = 0
    // The post-increment passes indices 0, 1, 2, … in iteration order.
    for (element in this) accumulator = operation(index++, accumulator, element)
    return accumulator
}

/**
 * Builds a function that returns returnType(item) when the condition holds and null otherwise,
 * which makes it usable as a compactMap transform.
 */
inline fun <reified A, reified B> filterWithAndReturnType(
    crossinline condition: (B) -> Boolean,
    crossinline returnType: (B) -> A
): (B) -> A? = { item: B -> if (condition(item)) returnType(item) else null }

fun <T> Collection<T>.plusFirst(element: T): List<T> {
    val result = ArrayList<T>(size + 1)
    result.add(element)
    result.addAll(this)
    return result
}

fun <T> List<T>.secondOrNull(): T? {
    return if (isEmpty()) null else {
        if (size >= 2) get(1) else null
    }
}

/**
 * For example, index 2 on a list of size 3 returns the third element, while on a list of size 2 it
 * returns null.
 */
fun <T> List<T>.getIndexOrNull(index: Int): T? {
    return if (isEmpty()) null else {
        if (size >= index + 1) get(index) else null
    }
}

// A matching element that is itself null counts as not found.
inline fun <T> Iterable<T>.contains(condition: (T) -> Boolean): Boolean {
    forEach {
        if (condition(it)) return it != null
    }
    return false
}

/**
 * Returns true when no element matches, or when the first match is null.
 */
inline fun <T> Iterable<T>.notContains(condition: (T) -> Boolean): Boolean {
    forEach {
        if (condition(it)) return it == null
    }
    return true
}
