package norbevel.novi.sportsbook.data_factories

// Feeds the result of the receiver into inner.
internal inline fun <T : Any?> ((Any?) -> T).curriedChainSecond(
    crossinline inner: (Any?) -> Any?,
    
): (Any?) -> Any? {
    // Only inner's result is returned. The receiver's value is not kept, and errors are not
    // caught.
    return { value -> inner(this(value)) }
}
