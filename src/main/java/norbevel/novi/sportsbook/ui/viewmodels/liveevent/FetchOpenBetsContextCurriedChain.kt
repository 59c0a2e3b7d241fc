package norbevel.novi.sportsbook.ui.viewmodels.liveevent

// Applies [first], then passes its result to [next]
internal class FetchOpenBetsContextCurriedChain<A, B, C>(
    private val next: (B) -> C,
    private val first: (A) -> B
) : (A) -> C
{
    override fun invoke(p1: A): C
    {
        // Evaluation is eager: each invoke runs both functions again.
        return next.invoke(first.invoke(p1))
    }
}
