package norbevel.novi.sportsbook.data_factories

// Applies both functions to the same input and pairs the results.
internal inline fun ((Any?) -> Any?)
.pairCompose(crossinline secondFunction: (Any?) -> Any?): (Any?) -> Pair<Any?, Any?> {
    // The receiver runs first. Both functions get the same raw input, not each other's output.
    return { value -> Pair(this(value), secondFunction(value)) }
}
