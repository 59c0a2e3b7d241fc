package norbevel.novi.sportsbook.utils.extensions

/**
 * This function, then next on its result: (f curriedChain g)(x) is g(f(x)).
 */
infix fun <A, B, C> ((A) -> B).curriedChain(next: (B) -> C): (A) -> C = { next(this(it)) }

/**
 * Runs, in order, the action of every pair whose condition holds for the input.
 */
fun <T> List<Pair<(T) -> Boolean, (T) -> Any?>>.pairConditionedCurriedChain(): (T) -> Unit = { input ->
    forEach { (condition, action) -> if (condition(input)) action(input) }
}

/**
 * This function, then the actions of the pairs whose condition holds for its result.
 */
infix fun <A, B> ((A) -> B).pairConditionedCurriedChain(pairs: List<Pair<(B) -> Boolean, (B) -> Any?>>): (A) -> Unit =
    this curriedChain pairs.pairConditionedCurriedChain()
