package norbevel.novi.sportsbook.data_factories

// Feeds the result of the receiver into inner.
internal inline fun <T : Any?> ((Any?) -> T).curriedChainThird(
    crossinline inner : (Any?) -> Any?
): (Any?) -> Any? {
    // The output is Any?, so whatever follows must cast it back to a concrete type.
    return { value -> inner(this(value)) }
}
