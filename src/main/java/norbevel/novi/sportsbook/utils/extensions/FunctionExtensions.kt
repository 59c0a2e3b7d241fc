package norbevel.novi.sportsbook.utils.extensions

/** Feeds what this step returns into [next]: one step doing both. */
infix fun <A, B, C> ((A) -> B).curriedChain(next: (B) -> C): (A) -> C = { next(this(it)) }

/**
 * One step that runs, in list order, the action of every pair whose condition holds for its input;
 * each condition is asked just before its action could run.
 */
fun <T, R> List<Pair<(T) -> Boolean, (T) -> R>>.pairConditionedCurriedChain(): (T) -> Unit = { value ->
    forEach { (condition, action) -> if (condition(value)) action(value) }
}

/** Runs this step, then the actions of [pairs] whose condition holds for what it returned. */
infix fun <A, B, R> ((A) -> B).pairConditionedCurriedChain(pairs: List<Pair<(B) -> Boolean, (B) -> R>>): (A) -> Unit =
    curriedChain(pairs.pairConditionedCurriedChain())
