package norbevel.novi.sportsbook.data_factories

// Feeds the result of the receiver into inner.
internal inline fun <T : Any?> ((Any?) -> T).curriedChainFirst(
    crossinline inner: (Any?) -> Any?
): (Any?) -> Any? {
    // The type T is lost, since inner takes Any?. Exceptions from either step reach the caller.
    return { value -> inner(this(value)) }
}
